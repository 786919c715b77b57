/*
 * Each call builds a new interstitial, sets the fixed unit id and a listener, then loads. show
 * runs from onAdLoaded, so the ad appears only after a successful load, and a failed load shows
 * nothing.
 */
package com.eldarix.compasspro.utilities

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

object AdsUtils {
    private const val ad_interstitial = "ca-app-pub-3940256099942544/1033173712"

    /** Loads an interstitial and shows it once it has loaded. */
    fun showAdmobInterstitialAd(activity: Activity) {
        val interstitialAd = InterstitialAd(activity)
        interstitialAd.setAdUnitId(ad_interstitial)
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd.show()
            }
        })
        interstitialAd.loadAd(AdRequest.Builder().build())
    }
}
