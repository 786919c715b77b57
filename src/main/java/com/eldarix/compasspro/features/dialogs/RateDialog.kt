/*
 * Built in init: the positive button saves RATE = true through ShareSubUtils and then opens this
 * package's Play Store page; the negative button only lets the dialog dismiss.
 */
package com.eldarix.compasspro.features.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.eldarix.compasspro.utilities.ShareSubUtils

/** Asks for a rating; rating records "RATE" and opens the app's store page. */
class RateDialog(private val activity: Activity) : AlertDialog(activity) {
    init {
        setTitle("Enjoying Compass Pro?")
        setMessage("Please rate us on Google Play.")
        setButton(DialogInterface.BUTTON_POSITIVE, "Rate now") { _, _ ->
            ShareSubUtils.putBooleanValue("RATE", true, activity)
            // The flag is saved first, so it is kept even if startActivity throws because nothing
            // can handle the intent.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
            )
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, "Later") { _, _ -> }
    }
}
