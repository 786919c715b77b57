package com.eldarix.compasspro.datas

/**
 * A compass skin: its drawable and whether the user may pick it. A skin is unlocked unless it is
 * made with isUnlocked = false, as the locked skins are in CustomCompassFragment.
 */
data class CustomCompass(val resId: Int, var isUnlocked: Boolean = true)
