package com.eldarix.compasspro.utilities

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Remote values with the app's defaults: "rateC" lists country codes (comma-separated, none by
 * default) and "testSubScreen" picks the offer screen variant.
 */
class RConfigs private constructor() {
    val config: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    init {
        config.setDefaultsAsync(mapOf<String, Any>("rateC" to "", "testSubScreen" to "1"))
    }

    companion object {
        private var instance: RConfigs? = null

        @Synchronized
        fun getInstance(): RConfigs = instance ?: RConfigs().also { instance = it }
    }
}
