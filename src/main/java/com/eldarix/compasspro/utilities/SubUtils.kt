package com.eldarix.compasspro.utilities

import android.app.Activity
import android.util.Base64
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object SubUtils {
    const val KEY_FREE_YEAR = "com.eldarix.compasspro.free_year"
    val SKU: List<String> = listOf(KEY_FREE_YEAR)
    const val ad_reward = "ca-app-pub-3940256099942544/5224354917"

    /**
     * The app's base64 Play Console public key. It is not in the sources, so it stays empty and
     * no purchase signature verifies.
     */
    private const val BASE64_PUBLIC_KEY = ""

    fun launchBillingFlow(billingClient: BillingClient, activity: Activity, skuDetails: SkuDetails) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity, params)
    }

    /** Records Sub_FREE when the store holds a verified, purchased KEY_FREE_YEAR subscription. */
    fun queryPurchasesAsync(activity: Activity, billingClient: BillingClient) {
        val purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList ?: return
        if (purchases.any {
                it.sku == KEY_FREE_YEAR && it.purchaseState == Purchase.PurchaseState.PURCHASED &&
                    isSignatureValid(it)
            }
        ) {
            ShareSubUtils.putStringValue("Sub_STATUS", "Sub_FREE", activity)
        }
    }

    /** Verifies the purchase signature (SHA1withRSA over its JSON) with the app's public key. */
    fun isSignatureValid(purchase: Purchase): Boolean {
        if (BASE64_PUBLIC_KEY.isEmpty() || purchase.signature.isEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(purchase.originalJson.toByteArray())
                verify(Base64.decode(purchase.signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            false
        }
    }
}
