/* Part of the Google Mobile Ads stand-in (see AdRequest): why an ad failed. */
package com.google.android.gms.ads;

public class AdError {
}
