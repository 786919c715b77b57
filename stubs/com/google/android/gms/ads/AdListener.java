/* Part of the Google Mobile Ads stand-in (see AdRequest): interstitial ad events. */
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }
}
