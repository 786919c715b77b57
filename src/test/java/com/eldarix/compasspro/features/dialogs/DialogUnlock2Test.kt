/*
 * Launches DialogUnlock2 the way CustomCompassFragment does, with a position extra and haveSub
 * only when true. It checks the dialog's two ways out. Watching a loaded rewarded ad appends the
 * position to the LIsT unlock list and finishes. Subscribing goes through the stubbed billing
 * client, whose flow always ends cancelled and so records Sub_NOT. It also covers the not-ready
 * toast, the missing Watch button when haveSub is set, and the toast shown when no product is
 * known.
 */
package com.eldarix.compasspro.features.dialogs

import android.content.Intent
import android.view.View
import com.eldarix.compasspro.R
import com.eldarix.compasspro.Stores
import com.eldarix.compasspro.utilities.SubUtils
import com.eldarix.compasspro.utilities.TinyDB
import com.google.android.gms.ads.rewarded.RewardedAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogUnlock2Test {
    @Before
    fun setUp() = Stores.reset()

    /** Started as CustomCompassFragment starts it. */
    private fun launch(position: Int, haveSub: Boolean = false): DialogUnlock2 {
        val intent = Intent(Stores.context, DialogUnlock2::class.java).putExtra("position", position)
        // The extra is left out rather than set to false, matching the picker, which omits it for
        // positions from 8 on.
        if (haveSub) intent.putExtra("haveSub", true)
        return Robolectric.buildActivity(DialogUnlock2::class.java, intent).setup().get().also { Stores.idle() }
    }

    @Test
    fun watchingTheLoadedAdUnlocksThePositionAndCloses() {
        // Starting from an existing entry shows that the position is appended, giving [4, 9], and
        // does not replace the list.
        TinyDB(Stores.context).putListInt("LIsT", arrayListOf(4))
        val dialog = launch(9)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.btnWatch).visibility)

        dialog.findViewById<View>(R.id.btnWatch).performClick()

        assertEquals(listOf(4, 9), TinyDB(Stores.context).getListInt("LIsT"))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun adNotLoadedYetShowsTheNotReadyToast() {
        val dialog = launch(9)
        // Swapping in a newly constructed RewardedAd for the one the activity loaded sends Watch
        // down the not-ready branch.
        dialog.rewardedAd = RewardedAd(dialog, SubUtils.ad_reward)

        dialog.findViewById<View>(R.id.btnWatch).performClick()

        assertEquals(
            "Reward Video is not ready to show, please try again in a few seconds!",
            ShadowToast.getTextOfLatestToast()
        )
        // Nothing is unlocked and the dialog stays open, so Watch can be tapped again.
        assertEquals(emptyList<Int>(), TinyDB(Stores.context).getListInt("LIsT"))
        assertFalse(dialog.isFinishing)
    }

    @Test
    fun haveSubHidesWatchAndTheCloseIconFinishes() {
        val dialog = launch(3, haveSub = true)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btnWatch).visibility)

        dialog.findViewById<View>(R.id.icon_closeD).performClick()

        assertTrue(dialog.isFinishing)
    }

    @Test
    fun subscribeWithoutAProductSaysSoAndACancelledFlowRecordsSubNot() {
        launch(9).findViewById<View>(R.id.btnSub).performClick()
        // With no product known, the subscribe button shows this "Purchase" text, not the
        // "Billing" text used on the subscription screens.
        assertEquals("Purchase is not available.Please try again later!", ShadowToast.getTextOfLatestToast())

        Stores.addFreeYear()
        val dialog = launch(9)
        dialog.findViewById<View>(R.id.btnSub).performClick()
        // The stub posts the cancelled result to the main looper, so idling delivers it before the
        // status is read.
        Stores.idle()

        assertEquals("Sub_NOT", Stores.subStatus())
        assertFalse(dialog.isFinishing)
    }
}
