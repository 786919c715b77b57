/* Part of the Play Billing stand-in (see BillingClient): the product a billing flow is for. */
package com.android.billingclient.api;

public class BillingFlowParams {
  private BillingFlowParams() {
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static class Builder {
    public Builder setSkuDetails(SkuDetails skuDetails) {
      return this;
    }

    public BillingFlowParams build() {
      return new BillingFlowParams();
    }
  }
}
