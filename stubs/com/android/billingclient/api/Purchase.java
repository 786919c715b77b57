/*
 * Part of the Play Billing stand-in (see BillingClient): a purchase read from its JSON
 * (productId, purchaseState as a PurchaseState value, purchaseToken, acknowledged), with its
 * signature.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
  public static final class PurchaseState {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;
  }

  private final String originalJson;
  private final String signature;
  private final JSONObject json;

  public Purchase(String originalJson, String signature) throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    this.json = new JSONObject(originalJson);
  }

  public String getSku() {
    return json.optString("productId");
  }

  /**
   * Returns the JSON purchaseState number unchanged, unlike Play Billing, which maps the store's
   * raw states (0 purchased, 4 pending) onto PurchaseState values.
   */
  public int getPurchaseState() {
    return json.optInt("purchaseState");
  }

  public String getPurchaseToken() {
    return json.optString("purchaseToken");
  }

  public String getOriginalJson() {
    return originalJson;
  }

  public String getSignature() {
    return signature;
  }

  public boolean isAcknowledged() {
    return json.optBoolean("acknowledged", false);
  }

  public static class PurchasesResult {
    private final BillingResult billingResult;
    private final List<Purchase> purchasesList;

    PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
      this.billingResult = billingResult;
      this.purchasesList = purchasesList;
    }

    public int getResponseCode() {
      return billingResult.getResponseCode();
    }

    public List<Purchase> getPurchasesList() {
      return purchasesList;
    }
  }
}
