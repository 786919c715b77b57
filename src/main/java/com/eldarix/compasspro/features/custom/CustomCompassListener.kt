/*
 * Callback for the sheet's Done action, which CustomCompassFragment handles by saving the pick and
 * closing.
 */
package com.eldarix.compasspro.features.custom

interface CustomCompassListener {
    fun onDone()
}
