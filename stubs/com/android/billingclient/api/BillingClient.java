/*
 * Stand-in for the Play Billing client library (com.android.billingclient:billing 3.x is not
 * served here), with only the members that this app calls. There is no Play Store here: it
 * connects at once, and it knows no products and holds no purchases until a test adds them
 * (addProduct, queuePurchase, addHeldPurchase). A billing flow with no queued purchase ends
 * USER_CANCELED, so nothing is ever paid for.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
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
  private static final List<Purchase> held = new ArrayList<>();
  private static final List<Purchase> queued = new ArrayList<>();

  /** For tests: the store offers this product. */
  public static synchronized void addProduct(SkuDetails product) {
    products.add(product);
  }

  /** For tests: the next billing flow ends in this purchase. */
  public static synchronized void queuePurchase(Purchase purchase) {
    queued.add(purchase);
  }

  /** For tests: the store holds this purchase already. */
  public static synchronized void addHeldPurchase(Purchase purchase) {
    held.add(purchase);
  }

  /** For tests: the store forgets every product and purchase. */
  public static synchronized void reset() {
    products.clear();
    held.clear();
    queued.clear();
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

  public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
    Purchase purchase;
    synchronized (BillingClient.class) {
      purchase = queued.isEmpty() ? null : queued.remove(0);
      if (purchase != null) {
        held.add(purchase);
      }
    }
    BillingResult result = new BillingResult(
        purchase == null ? BillingResponseCode.USER_CANCELED : BillingResponseCode.OK);
    List<Purchase> purchases = purchase == null ? null : Collections.singletonList(purchase);
    main.post(() -> listener.onPurchasesUpdated(result, purchases));
    return result;
  }

  public void acknowledgePurchase(AcknowledgePurchaseParams params,
      AcknowledgePurchaseResponseListener responseListener) {
    int code = BillingResponseCode.ERROR;
    synchronized (BillingClient.class) {
      for (Purchase purchase : held) {
        if (purchase.getPurchaseToken().equals(params.getPurchaseToken())) {
          purchase.acknowledge();
          code = BillingResponseCode.OK;
        }
      }
    }
    responseListener.onAcknowledgePurchaseResponse(new BillingResult(code));
  }

  public Purchase.PurchasesResult queryPurchases(String skuType) {
    synchronized (BillingClient.class) {
      return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), new ArrayList<>(held));
    }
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
