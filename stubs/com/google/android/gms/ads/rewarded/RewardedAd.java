/*
 * Part of the Google Mobile Ads stand-in (see AdRequest): a rewarded ad that loads on the main
 * looper (isLoaded is false until then); showing it opens, rewards and closes the placeholder at
 * once.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
  private boolean loaded;

  public RewardedAd(Context context, String adUnitId) {
  }

  public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
    loaded = false;
    new Handler(Looper.getMainLooper()).post(() -> {
      loaded = true;
      callback.onRewardedAdLoaded();
    });
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show(Activity activity, RewardedAdCallback callback) {
    loaded = false;
    callback.onRewardedAdOpened();
    callback.onUserEarnedReward(new RewardItem() {
    });
    callback.onRewardedAdClosed();
  }
}
