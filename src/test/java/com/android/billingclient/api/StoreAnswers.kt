package com.android.billingclient.api

/** Test-only: the OK result that a store hands to a screen's PurchasesUpdatedListener with a purchase. */
fun okResult() = BillingResult(BillingClient.BillingResponseCode.OK)
