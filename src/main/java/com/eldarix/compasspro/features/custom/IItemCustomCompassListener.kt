/*
 * Callbacks from the face list: a click with the old and new indices, and a redraw request for one
 * unlocked row.
 */
package com.eldarix.compasspro.features.custom

import com.eldarix.compasspro.datas.CustomCompass

interface IItemCustomCompassListener {
    fun onItemClicked(item: CustomCompass, oldPos: Int, newPos: Int)
    fun onUnlockItem(item: CustomCompass, currentIndex: Int)
}
