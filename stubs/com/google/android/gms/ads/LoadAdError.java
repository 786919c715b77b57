/* Part of the Google Mobile Ads stand-in (see AdRequest): why an ad failed to load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
