/*
 * Every accessor opens the same private "ShareSubUtils" preferences file, so a value written under
 * a key is read back by the matching getter. Writes use apply, which updates memory at once and
 * saves to disk later.
 */
package com.eldarix.compasspro.utilities

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Subscription and app state kept in one SharedPreferences file, plus Firebase event logging.
 */
object ShareSubUtils {
    private const val PREFS_NAME = "ShareSubUtils"

    /**
     * A null context throws NullPointerException here, and so in every accessor.
     */
    private fun prefs(context: Context?): SharedPreferences =
        context!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun putStringValue(key: String, value: String, context: Context?) {
        prefs(context).edit().putString(key, value).apply()
    }

    /**
     * A missing key reads as an empty string.
     */
    fun getStringValue(key: String, context: Context?): String =
        prefs(context).getString(key, "") ?: ""

    fun putBooleanValue(key: String, value: Boolean, context: Context?) {
        prefs(context).edit().putBoolean(key, value).apply()
    }

    fun getBooleanValue(key: String, context: Context?): Boolean =
        prefs(context).getBoolean(key, false)

    fun putIntValue(key: String, value: Int, context: Context?) {
        prefs(context).edit().putInt(key, value).apply()
    }

    fun getIntValue(key: String, context: Context?, defaultValue: Int): Int =
        prefs(context).getInt(key, defaultValue)

    /**
     * A null FirebaseAnalytics skips the log silently; the event carries no parameters.
     */
    fun putEventFirebase(firebaseAnalytics: FirebaseAnalytics?, eventName: String) {
        firebaseAnalytics?.logEvent(eventName, null)
    }
}
