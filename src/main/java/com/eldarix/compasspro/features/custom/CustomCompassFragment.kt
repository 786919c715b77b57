/*
 * Lets the user pick a compass face from a list in a bottom sheet, then saves the choice to the
 * "Compass" preferences and returns. The list is built in onActivityCreated and rebuilt in
 * onResume by loadCustomCompass, with the selected index kept in lastPosition. Item clicks either
 * open DialogUnlock2 for locked faces or move the selection, through getItemSelected. onDone saves
 * the pick and navigates up. Both onDone and onDismiss set viewModel.refreshCompass to true, so
 * observers of the shared activity view model reload the compass.
 */
package com.eldarix.compasspro.features.custom

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.SystemClock
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldarix.compasspro.Application
import com.eldarix.compasspro.R
import com.eldarix.compasspro.adapters.CustomCompassAdapter
import com.eldarix.compasspro.bases.BaseBottomSheet
import com.eldarix.compasspro.databinding.FragmentCustomCompassBinding
import com.eldarix.compasspro.datas.CustomCompass
import com.eldarix.compasspro.features.dialogs.DialogUnlock2
import com.eldarix.compasspro.features.dialogs.RateDialog
import com.eldarix.compasspro.utilities.AdsUtils
import com.eldarix.compasspro.utilities.ShareSubUtils
import com.eldarix.compasspro.utilities.TinyDB
import com.eldarix.compasspro.viewmodels.CompassViewModel
import java.util.ArrayList
import java.util.Calendar

class CustomCompassFragment : BaseBottomSheet<FragmentCustomCompassBinding>(),
    CustomCompassListener, IItemCustomCompassListener {

    private lateinit var adapter: CustomCompassAdapter
    /**
     * The face written back as "Name" on Done, through its resource entry name; it starts as the
     * saved face, so Done with no click rewrites the same name.
     */
    private lateinit var itemSelected: CustomCompass
    /**
     * Index written as "Position" on Done and selected when the list is rebuilt on resume. It
     * starts as the saved "Position"; getItemSelected moves it when an item is clicked.
     */
    private var lastPosition = 0
    var position = 0
    private lateinit var pref: SharedPreferences

    private val viewModel: CompassViewModel by activityViewModels()
    /**
     * Time of the last accepted Done, in elapsedRealtime milliseconds; it starts at 0, so the
     * first press always passes the 500 ms check.
     */
    private var mLastClickTime: Long = 0
    /**
     * Indices of faces unlocked one by one, read by checkPosition; loadCustomCompass only consults
     * it when faces 3 to 18 are built locked.
     */
    private var listPosition: ArrayList<Int> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.fragment_custom_compass
    }

    override fun getTheme(): Int = R.style.AppBottomSheetDialogThemeBlack

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.listener = this
        pref = Application.prefHelper.pref(requireContext(), "Compass")
        // "Position" and "Name" are the pair saveAndBackFragment writes, so a reopened sheet
        // highlights and scrolls to the last saved face.
        val currentPosition = pref.getInt("Position", 0)
        val currentResId = pref.getString("Name", "ic_main_compass")
        // Turns the saved entry name back into a drawable id, the reverse of getResourceEntryName
        // in saveAndBackFragment.
        val resId = resources.getIdentifier(currentResId, "drawable", requireActivity().packageName)
        //Set selected current data
        itemSelected = CustomCompass(resId, true)
        lastPosition = currentPosition
        adapter = CustomCompassAdapter(currentPosition, this@CustomCompassFragment)//Creat New Adapter
        adapter.submitList(loadCustomCompass())
        binding.rvCustomCompass.adapter = adapter//Set Adapter
        //Scroll to position
        if (binding.rvCustomCompass.layoutManager is LinearLayoutManager) {
            (binding.rvCustomCompass.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                currentPosition,
                0
            )
        }
    }


    //Get list Int Unlocked
    private fun checkPosition() {
        // Reloaded on each resume, before loadCustomCompass runs, so faces unlocked while
        // DialogUnlock2 was on top show as unlocked.
        listPosition = TinyDB(activity).getListInt("LIsT")
    }

    private fun checkRate() {
        val activity = requireActivity()
        //check only show rate once per day
        val checkDay = ShareSubUtils.getIntValue("day_check", activity, 0)
        if (ShareSubUtils.getBooleanValue("RATEC", activity)
            && checkDay != Calendar.getInstance()[Calendar.DAY_OF_YEAR]
        ) {
            //Store day of year that user has checked
            ShareSubUtils.putIntValue(
                "day_check",
                Calendar.getInstance()[Calendar.DAY_OF_YEAR],
                activity
            )
            //count number of show rate dialog
            val countRate = ShareSubUtils.getIntValue("COUNT_RATE", activity, 0)
            // Example: counts 0 through 5 show the rate dialog unless "RATE" is already true, so
            // it appears at most six times; from count 6 on, only the interstitial ad is shown.
            if (countRate <= 5) {
                if (!ShareSubUtils.getBooleanValue("RATE", activity)) {
                    RateDialog(activity).show()
                } else {
                    AdsUtils.showAdmobInterstitialAd(activity)
                }
            } else {
                AdsUtils.showAdmobInterstitialAd(activity)
            }
            // Counted on every daily pass, whichever branch ran.
            ShareSubUtils.putIntValue("COUNT_RATE", countRate + 1, activity)
        }
    }

    //Refresh Custom Compass on resume
    override fun onResume() {
        // onResume also runs right after onActivityCreated, so on first show the list is built
        // twice.
        super.onResume()
        checkPosition()
        // A new adapter is built from lastPosition, not the saved "Position", so an unsaved pick
        // stays highlighted after returning from DialogUnlock2.
        adapter = CustomCompassAdapter(lastPosition, this@CustomCompassFragment)//Creat New Adapter
        adapter.submitList(loadCustomCompass())
        binding.rvCustomCompass.adapter = adapter//Set Adapter
        //position item scroll to
        if (binding.rvCustomCompass.layoutManager is LinearLayoutManager) {
            (binding.rvCustomCompass.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                lastPosition,
                0
            )
        }
    }

    /**
     * Builds 19 faces whose list index is the position used everywhere else. Index 0 is passed
     * isUnlocked true, and 1 and 2 get no isUnlocked argument. Faces 3 to 18 are added without the
     * argument when "RATEC" is true, or when "Sub_STATUS" holds a value other than "Sub_NOT" that
     * is not empty. Otherwise they are added locked, and then unlocked one by one from
     * listPosition.
     */
    private fun loadCustomCompass(): List<CustomCompass> {
        val listCurrent = ArrayList<CustomCompass>()
        listCurrent.add(CustomCompass(R.drawable.ic_main_compass, true))  //0
        listCurrent.add(CustomCompass(R.drawable.ic_compass_1))    //1
        listCurrent.add(CustomCompass(R.drawable.ic_compass_2))    //2
        val activity = requireActivity()
        if (ShareSubUtils.getBooleanValue("RATEC", activity)) {
                listCurrent.add(CustomCompass(R.drawable.ic_compass_3)) //3
                listCurrent.add(CustomCompass(R.drawable.ic_compass_4)) //4
                listCurrent.add(CustomCompass(R.drawable.ic_compass_5)) //5
                listCurrent.add(CustomCompass(R.drawable.ic_compass_6)) //6
                listCurrent.add(CustomCompass(R.drawable.ic_compass_7)) //7
                listCurrent.add(CustomCompass(R.drawable.ic_compass_8)) //8
                listCurrent.add(CustomCompass(R.drawable.ic_compass_9)) //9
                listCurrent.add(CustomCompass(R.drawable.ic_compass_10)) //10
                listCurrent.add(CustomCompass(R.drawable.ic_compass_11)) //11
                listCurrent.add(CustomCompass(R.drawable.ic_compass_12)) //12
                listCurrent.add(CustomCompass(R.drawable.ic_compass_13)) //13
                listCurrent.add(CustomCompass(R.drawable.ic_compass_14)) //14
                listCurrent.add(CustomCompass(R.drawable.ic_compass_15)) //15
                listCurrent.add(CustomCompass(R.drawable.ic_compass_16)) //16
                listCurrent.add(CustomCompass(R.drawable.ic_compass_17)) //17
                listCurrent.add(CustomCompass(R.drawable.ic_compass_18)) //18
            }else {
                if (ShareSubUtils.getStringValue("Sub_STATUS", context) != "Sub_NOT" && ShareSubUtils.getStringValue(
                        "Sub_STATUS",
                        context
                    ) != ""
                ) {
                    //Sub ads okay
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_3)) //3
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_4)) //4
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_5)) //5
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_6)) //6
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_7)) //7
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_8)) //8
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_9)) //9
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_10)) //10
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_11)) //11
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_12)) //12
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_13)) //13
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_14)) //14
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_15)) //15
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_16)) //16
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_17)) //17
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_18)) //18
                } else {
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_3, isUnlocked = false)) //3
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_4, isUnlocked = false)) //4
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_5, isUnlocked = false)) //5
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_6, isUnlocked = false)) //6
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_7, isUnlocked = false)) //7
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_8, isUnlocked = false)) //8
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_9, isUnlocked = false)) //9
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_10, isUnlocked = false)) //10
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_11, isUnlocked = false)) //11
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_12, isUnlocked = false)) //12
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_13, isUnlocked = false)) //13
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_14, isUnlocked = false)) //14
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_15, isUnlocked = false)) //15
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_16, isUnlocked = false)) //16
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_17, isUnlocked = false)) //17
                    listCurrent.add(CustomCompass(R.drawable.ic_compass_18, isUnlocked = false)) //18
                    // Example: with listPosition [4, 9], faces 4 and 9 become unlocked and the
                    // other locked faces stay locked.
                    for (compass in listCurrent) {
                        if (listPosition.contains(listCurrent.indexOf(compass))) {
                            compass.isUnlocked = true
                        }
                    }
                }
            }

        return listCurrent
    }

    override fun onDone() {
        //don't click too fast
        if (SystemClock.elapsedRealtime() - mLastClickTime < 500) {
            // Example: a press at 1000 ms is accepted, and a second press at 1300 ms returns here,
            // since the gap of 300 ms is under 500.
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        saveAndBackFragment()
    }

    private fun saveAndBackFragment() {
        // Runs before the save, so any rate dialog or ad opens over the activity while the sheet
        // closes.
        checkRate()
        // Both keys go in one edit, so "Name" and "Position" are stored together and match on the
        // next open.
        pref.edit {
            putString(
                "Name",
                resources.getResourceEntryName(itemSelected.resId)
            )
            putInt("Position", lastPosition)
        }
        //NOTIFY change theme
        viewModel.refreshCompass.value = true
        findNavController().navigateUp()
    }

    override fun onItemClicked(item: CustomCompass, oldPos: Int, newPos: Int) {
        // Locked faces never change the selection; they only open the unlock screen with their
        // index.
        if (!item.isUnlocked) {
            //Start Activity Unlock Custom Compass
            if (newPos >= 8) {
                startActivity(
                    Intent(
                        activity,
                        DialogUnlock2::class.java
                    ).putExtra("position", newPos)
                )
            }
            else {
                startActivity(
                    Intent(
                        activity,
                        DialogUnlock2::class.java
                    ).putExtra("position", newPos).putExtra("haveSub", true)
                )
            }
        } else {
            getItemSelected(item, oldPos, newPos)
        }
    }

    override fun onUnlockItem(item: CustomCompass, currentIndex: Int) {
        // Redraws only that row, so its unlocked look shows without rebuilding the list.
        adapter.notifyItemChanged(currentIndex)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Set on any dismissal, Done or not, so observers reload whatever face is currently saved.
        viewModel.refreshCompass.value = true
        super.onDismiss(dialog)
    }

    private fun getItemSelected(item: CustomCompass, oldPos: Int, newPos: Int) {
        // Stored as a copy, so changes to the list's own objects, such as isUnlocked being set in
        // loadCustomCompass, don't touch the pending choice.
        itemSelected = item.copy()
        lastPosition = newPos
        //Change selected theme
        adapter.notifyItemChanged(oldPos)
        adapter.notifyItemChanged(newPos)
    }
}
