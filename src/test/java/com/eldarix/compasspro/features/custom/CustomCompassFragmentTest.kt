/*
 * Runs MainActivity under Robolectric and opens CustomCompassFragment by tapping the compass. It
 * checks the nineteen skins in the list and which of them are locked. It checks how a lock is
 * lifted, through the LIsT list, a subscription or RATEC. It checks the unlock dialog that a
 * locked row starts and what Done saves to the Compass preferences. It also checks the rating
 * dialog or interstitial that follows Done when RATEC is set. One controller serves each test, so
 * repeated openPicker calls reuse the running activity. Helpers reach rows through the
 * RecyclerView and its CustomCompassAdapter.
 */
package com.eldarix.compasspro.features.custom

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.eldarix.compasspro.Application
import com.eldarix.compasspro.MainActivity
import com.eldarix.compasspro.R
import com.eldarix.compasspro.Stores
import com.eldarix.compasspro.adapters.CustomCompassAdapter
import com.eldarix.compasspro.features.dialogs.DialogUnlock2
import com.eldarix.compasspro.features.dialogs.RateDialog
import com.eldarix.compasspro.utilities.ShareSubUtils
import com.eldarix.compasspro.utilities.TinyDB
import com.eldarix.compasspro.viewmodels.CompassViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CustomCompassFragmentTest {
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * The activity is read through the controller each time, so when a test reassigns controller,
     * every helper moves to the new activity.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() = Stores.reset()

    /** Starts MainActivity and taps the compass, as a user opens the picker. */
    private fun openPicker(): CustomCompassFragment {
        // The activity is built only on the first call in a test; later calls reopen the picker on
        // the same activity, or on the one a test assigned to controller itself.
        if (!::controller.isInitialized) controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        Stores.idle(1)
        activity.findViewById<View>(R.id.iv_compass).performClick()
        Stores.idle()
        // The !! fails the test right here if the tap did not open the picker.
        return picker()!!
    }

    /**
     * The picker is found among the child fragments of the navigation host; null means it has been
     * closed.
     */
    private fun picker() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.fragments.filterIsInstance<CustomCompassFragment>().firstOrNull()

    private fun CustomCompassFragment.locked() =
        (binding.rvCustomCompass.adapter as CustomCompassAdapter).currentList.indices.filter { !skin(it).isUnlocked }

    private fun CustomCompassFragment.skin(i: Int) = (binding.rvCustomCompass.adapter as CustomCompassAdapter).currentList[i]

    private fun CustomCompassFragment.row(position: Int): View {
        // A view holder exists only for a row that has been laid out, so the row is scrolled into
        // view and idled before the lookup.
        binding.rvCustomCompass.scrollToPosition(position)
        Stores.idle()
        return binding.rvCustomCompass.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun CustomCompassFragment.done() {
        binding.btnDone.performClick()
        Stores.idle()
    }

    private fun rateDialogs() = ShadowDialog.getShownDialogs().filterIsInstance<RateDialog>()

    private fun count(key: String) = ShareSubUtils.getIntValue(key, activity, 0)

    @Test
    fun listsNineteenSkinsAndLocksThreeToEighteenUnlessListed() {
        // Marking position 9 unlocked ahead of time means fifteen of the nineteen rows are
        // expected locked: 3 to 18 is sixteen rows, less row 9.
        TinyDB(Stores.context).putListInt("LIsT", arrayListOf(9))
        val picker = openPicker()

        assertEquals(19, (picker.binding.rvCustomCompass.adapter as CustomCompassAdapter).itemCount)
        assertEquals((3..18).filter { it != 9 }, picker.locked())
        assertEquals(View.VISIBLE, picker.row(3).findViewById<View>(R.id.iv_lock).visibility)
        assertEquals(View.GONE, picker.row(9).findViewById<View>(R.id.iv_lock).visibility)
    }

    @Test
    fun rateCOrASubscriptionUnlocksEverySkin() {
        ShareSubUtils.putStringValue("Sub_STATUS", "Sub_FREE", Stores.context)
        assertEquals(emptyList<Int>(), openPicker().locked())

        ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", Stores.context)
        ShareSubUtils.putBooleanValue("RATEC", true, Stores.context)
        // A new controller is built so the picker opens in an activity started with RATEC already
        // set; openPicker reuses a controller that is already initialized.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(emptyList<Int>(), openPicker().locked())
    }

    @Test
    fun resumeReReadsTheUnlockedList() {
        val picker = openPicker()
        assertTrue(5 in picker.locked())

        TinyDB(Stores.context).putListInt("LIsT", arrayListOf(5))
        // Pausing and resuming without reopening the picker shows that the fragment reads LIsT
        // again on resume, not only when it is created.
        controller.pause().resume()

        assertFalse(5 in picker.locked())
    }

    @Test
    fun tappingALockedRowStartsTheUnlockDialogAndKeepsTheSelection() {
        val picker = openPicker()

        picker.row(3).performClick()
        // Each nextStartedActivity call takes its intent off the list, so the two reads match the
        // two taps in order.
        val below8: Intent = shadowOf(activity).nextStartedActivity
        picker.row(10).performClick()
        val from8: Intent = shadowOf(activity).nextStartedActivity

        assertEquals(DialogUnlock2::class.java.name, below8.component!!.className)
        assertEquals(3, below8.getIntExtra("position", -1))
        // Row 3 passes haveSub and row 10 leaves it out; the names below8 and from8 put the split
        // at position 8.
        assertTrue(below8.getBooleanExtra("haveSub", false))
        assertEquals(10, from8.getIntExtra("position", -1))
        assertFalse(from8.hasExtra("haveSub"))
        // Tapping a locked row leaves the selection on row 0, the row selected when nothing is
        // saved.
        assertTrue(picker.row(0).isSelected)
        assertFalse(picker.row(3).isSelected)
    }

    @Test
    fun tappingAnUnlockedRowThenDoneSavesItAndTheCompassShowsIt() {
        val picker = openPicker()

        picker.row(2).performClick()
        Stores.idle()
        assertTrue(picker.row(2).isSelected)
        assertFalse(picker.row(0).isSelected)
        picker.done()

        val prefs = Application.prefHelper.pref(activity, "Compass")
        assertEquals("ic_compass_2", prefs.getString("Name", null))
        assertEquals(2, prefs.getInt("Position", -1))
        assertEquals(true, ViewModelProvider(activity).get(CompassViewModel::class.java).refreshCompass.value)
        assertNull(picker())
        val compass = activity.findViewById<ImageView>(R.id.iv_compass)
        // createdFromResId shows the compass image was set from the chosen skin's drawable
        // resource.
        assertEquals(R.drawable.ic_compass_2, shadowOf(compass.drawable).createdFromResId)
        // Without RATEC, Done shows no rating dialog.
        assertEquals(emptyList<RateDialog>(), rateDialogs())
    }

    @Test
    fun theSavedOrClickedSkinStaysSelectedThroughResumeAndDone() {
        // commit writes synchronously, so the saved skin is already in place when the picker reads
        // it.
        Application.prefHelper.pref(Stores.context, "Compass").edit()
            .putString("Name", "ic_compass_2").putInt("Position", 2).commit()
        val picker = openPicker()
        assertTrue(picker.row(2).isSelected)
        picker.done()
        val prefs = Application.prefHelper.pref(activity, "Compass")
        assertEquals("ic_compass_2", prefs.getString("Name", null))
        assertEquals(2, prefs.getInt("Position", -1))

        val again = openPicker()
        again.row(1).performClick()
        // A row that was clicked but not yet saved stays selected through pause and resume, ahead
        // of the saved row 2.
        controller.pause().resume()
        assertTrue(again.row(1).isSelected)
        assertFalse(again.row(2).isSelected)
    }

    @Test
    fun dismissingWithoutDoneRefreshesButSavesNothing() {
        // cancel closes the dialog the way a back press would, without going through Done.
        openPicker().dialog!!.cancel()
        Stores.idle()

        // The compass is refreshed either way, but only Done writes Name.
        assertEquals(true, ViewModelProvider(activity).get(CompassViewModel::class.java).refreshCompass.value)
        assertFalse(Application.prefHelper.pref(activity, "Compass").contains("Name"))
        assertNull(picker())
    }

    @Test
    fun withRateCTheFirstDoneOfADayAsksForARatingOnce() {
        ShareSubUtils.putBooleanValue("RATEC", true, Stores.context)
        openPicker().done()

        assertEquals(1, rateDialogs().size)
        assertTrue(rateDialogs()[0].isShowing)
        assertEquals(1, count("COUNT_RATE"))

        // Both Done calls fall within one test run, so on the same day; neither a second dialog
        // nor a COUNT_RATE above 1 follows.
        openPicker().done()
        assertEquals(1, rateDialogs().size)
        assertEquals(1, count("COUNT_RATE"))

        // The positive button stores RATE and opens a VIEW intent whose data ends with the app's
        // package id.
        rateDialogs()[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Stores.idle()
        assertTrue(ShareSubUtils.getBooleanValue("RATE", activity))
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("id=com.eldarix.compasspro"))
    }

    @Test
    fun withRateAlreadyGivenTheInterstitialIsShownInstead() {
        ShareSubUtils.putBooleanValue("RATEC", true, Stores.context)
        ShareSubUtils.putBooleanValue("RATE", true, Stores.context)
        openPicker().done()

        assertEquals(emptyList<RateDialog>(), rateDialogs())
        // The stub InterstitialAd shows a plain Dialog whose content is a TextView reading "Test
        // ad", so the latest dialog shown is the ad.
        val ad: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        assertEquals("Test ad", (ad.window!!.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup)
            .getChildAt(0).let { (it as TextView).text })
        // COUNT_RATE still goes up to 1, so the count is taken whether the rating dialog or the ad
        // follows Done.
        assertEquals(1, count("COUNT_RATE"))
    }
}
