/*
 * Stand-in for Google Mobile Ads (play-services-ads of this API is not served here), with only
 * the members that this app calls. There is no ad network here: an ad loads on the main looper
 * and is a plain placeholder.
 */
package com.google.android.gms.ads;

public class AdRequest {
  private AdRequest() {
  }

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
