/*
 * Stand-in for the Play Billing client library (com.android.billingclient:billing 3.x is not
 * served here), with only the members that this app calls. There is no Play Store here: it
 * connects at once and knows no products until a test adds them (addProduct). It never answers
 * paid: it holds no purchases, every billing flow ends USER_CANCELED, and acknowledging a
 * purchase answers ERROR, since the store holds none with that token.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
  public static final class BillingResponseCode {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ERROR = 6;
  }

  public static final class SkuType {
    public static final String SUBS = "subs";
  }

  private static final List<SkuDetails> products = new ArrayList<>();

  /** For tests: the store offers this product. */
  public static synchronized void addProduct(SkuDetails product) {
    products.add(product);
  }

  /** For tests: the store forgets every product. */
  public static synchronized void reset() {
    products.clear();
  }

  private final PurchasesUpdatedListener listener;
  private final Handler main = new Handler(Looper.getMainLooper());
  private boolean ready;

  private BillingClient(PurchasesUpdatedListener listener) {
    this.listener = listener;
  }

  public static Builder newBuilder(Context context) {
    return new Builder();
  }

  public boolean isReady() {
    return ready;
  }

  public void startConnection(BillingClientStateListener stateListener) {
    ready = true;
    stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
  }

  public void endConnection() {
    ready = false;
  }

  /** Answers on the main looper with the known products among those asked. */
  public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
    List<SkuDetails> found = new ArrayList<>();
    synchronized (BillingClient.class) {
      for (SkuDetails product : products) {
        if (params.getSkusList().contains(product.getSku())) {
          found.add(product);
        }
      }
    }
    main.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
  }

  /** The user cancels: no purchase is ever made here. */
  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    BillingResult result = new BillingResult(BillingResponseCode.USER_CANCELED);
    main.post(() -> listener.onPurchasesUpdated(result, null));
    return result;
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params,
      AcknowledgePurchaseResponseListener responseListener) {
    responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.ERROR));
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>());
  }

  public static final class Builder {
    private PurchasesUpdatedListener listener;

    public Builder enablePendingPurchases() {
      return this;
    }

    public Builder setListener(PurchasesUpdatedListener listener) {
      this.listener = listener;
      return this;
    }

    public BillingClient build() {
      return new BillingClient(listener);
    }
  }
}
