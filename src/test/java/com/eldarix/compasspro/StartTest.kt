/*
 * Launches the manifest's launcher activity, found from the package manager's launch intent, and
 * prints its visible view tree. It then checks that the activity is TestSubActivity and shows
 * test1, btnTrail1 and the countdown text "7".
 */
package com.eldarix.compasspro

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.eldarix.compasspro.features.TestSubActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start: the manifest's launcher activity under Robolectric; it prints what its window shows. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun setUp() = Stores.reset()

    @Test
    fun launcherActivityShowsTheOfferScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // setup() runs create, start, post-create, resume and visible, so the layout is attached
        // before views are read.
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        printVisible(activity.findViewById(android.R.id.content), "")
        assertEquals(TestSubActivity::class.java, activity.javaClass)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.test1).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnTrail1).visibility)
        assertEquals("7", activity.findViewById<TextView>(R.id.textCountDown).text)
    }

    private fun printVisible(view: View, indent: String) {
        // A view that is not VISIBLE is skipped with its whole subtree; each depth adds two spaces
        // of indent, and a view with no id prints "-".
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else "-"
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName} $id$text")
        if (view is ViewGroup) (0 until view.childCount).forEach { printVisible(view.getChildAt(it), "$indent  ") }
    }
}
