/* Part of the Google Mobile Ads stand-in (see AdRequest): the reward a user earned. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
