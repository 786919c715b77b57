package com.eldarix.compasspro.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CompassViewModel : ViewModel() {
    /** Raised when the saved compass skin may have changed. */
    val refreshCompass = MutableLiveData<Boolean>()
}
