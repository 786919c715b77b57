/* Part of the Play Billing stand-in (see BillingClient): a product read from its JSON (productId, price). */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
  private final JSONObject json;

  public SkuDetails(String originalJson) throws JSONException {
    this.json = new JSONObject(originalJson);
  }

  public String getSku() {
    return json.optString("productId");
  }

  public String getPrice() {
    return json.optString("price");
  }
}
