/*
 * Keeps one PrefHelper in the companion object; pref opens the named SharedPreferences file in
 * private mode for the given context.
 */
package com.eldarix.compasspro

import android.content.Context
import android.content.SharedPreferences

class Application : android.app.Application() {

    class PrefHelper {
        fun pref(context: Context, name: String): SharedPreferences =
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    companion object {
        val prefHelper = PrefHelper()
    }
}
