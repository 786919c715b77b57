package com.eldarix.compasspro

import android.app.Activity
import android.view.View
import com.eldarix.compasspro.features.TestSubActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherActivityShowsTheOfferScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(TestSubActivity::class.java.name, launch.component!!.className)
        val activity: Activity = Robolectric.buildActivity(TestSubActivity::class.java, launch).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.test1).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnTrail1).visibility)
    }
}
