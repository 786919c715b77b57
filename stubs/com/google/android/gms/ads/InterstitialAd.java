/*
 * Part of the Google Mobile Ads stand-in (see AdRequest): an interstitial that loads on the main
 * looper and shows as a plain placeholder dialog, closed by a tap.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
  private final Context context;
  private AdListener adListener;

  public InterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest request) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (adListener != null) {
        adListener.onAdLoaded();
      }
    });
  }

  public void show() {
    Dialog dialog = new Dialog(context);
    TextView placeholder = new TextView(context);
    placeholder.setText("Test ad");
    placeholder.setTextColor(Color.WHITE);
    placeholder.setBackgroundColor(Color.DKGRAY);
    placeholder.setGravity(Gravity.CENTER);
    placeholder.setMinHeight(400);
    placeholder.setOnClickListener(v -> dialog.dismiss());
    dialog.setContentView(placeholder);
    dialog.show();
  }
}
