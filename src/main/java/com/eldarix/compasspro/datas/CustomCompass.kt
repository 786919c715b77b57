package com.eldarix.compasspro.datas

/** A compass skin: its drawable and whether the user may pick it. */
data class CustomCompass(val resId: Int, var isUnlocked: Boolean = false)
