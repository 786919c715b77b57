/*
 * Stores an Int list as one comma-joined string, e.g. [3, 7] as "3,7". Reading splits on commas
 * and drops empty pieces, so a missing key or an empty list gives an empty list, and a piece that
 * is not a number throws NumberFormatException.
 */
package com.eldarix.compasspro.utilities

import android.content.Context
import android.content.SharedPreferences

/**
 * Lists kept in SharedPreferences, one comma-joined string per key.
 */
class TinyDB(context: Context?) {
    private val preferences: SharedPreferences =
        context!!.getSharedPreferences("TinyDB", Context.MODE_PRIVATE)

    fun getListInt(key: String): ArrayList<Int> {
        val stored = preferences.getString(key, "") ?: ""
        return stored.split(",").filter { it.isNotEmpty() }.mapTo(ArrayList()) { it.toInt() }
    }

    fun putListInt(key: String, list: ArrayList<Int>) {
        preferences.edit().putString(key, list.joinToString(",")).apply()
    }
}
