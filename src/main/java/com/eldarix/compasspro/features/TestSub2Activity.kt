/*
 * Shows a subscription offer screen: it connects to Play billing first and builds the screen only
 * after setup succeeds, leaving the screen if setup fails or the service disconnects. After setup
 * succeeds it starts the subscription detail and purchase queries, inflates the layout, and wires
 * a looping background video and a trial button. The button launches the billing flow for the
 * first queried SKU. Purchase results come back through onPurchasesUpdated, which stores a
 * Sub_STATUS string through ShareSubUtils and hands completed purchases to processPurchases. That
 * method acknowledges those purchases and finishes the activity.
 */
package com.eldarix.compasspro.features

import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.eldarix.compasspro.R
import com.eldarix.compasspro.utilities.ShareSubUtils
import com.eldarix.compasspro.utilities.SubUtils
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.android.synthetic.main.activity_test_sub2.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TestSub2Activity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * Created in onCreate and ended in onDestroy; the other methods dereference it with !! on the
     * assumption that onCreate has already run.
     */
    private var billingClient: BillingClient? = null
    /**
     * Holds the very list object returned by querySkuDetailsAsync, so it stays empty until the
     * query callback adds entries to it.
     */
    private var listSkuDetails = ArrayList<SkuDetails>()
    private var firebaseAnalytics: FirebaseAnalytics? = null

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Cancel and error both record Sub_NOT, while any other non-OK code leaves the stored
        // status as it was; an OK result with a null list does nothing.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchases(
                        billingClient!!,
                        purchases.toSet()
                    )
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
            BillingClient.BillingResponseCode.ERROR -> {
                ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
            else -> {

            }
        }
    }
    override fun  onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            // Views from the layout exist only after setContentView below, so showTest2 has to run
            // after it.
            BillingClient.BillingResponseCode.OK -> {
                // The returned list is filled later by the asynchronous query callback
                listSkuDetails = querySkuDetailsAsync(SubUtils.SKU) as ArrayList<SkuDetails>
                SubUtils.queryPurchasesAsync(this, billingClient!!)
                setContentView(R.layout.activity_test_sub2)
                showTest2()
            }
            else -> {
                // Setup failed, so the screen is closed without the layout ever being set.
                onBackPressed()
            }
        }
    }


    override fun onBillingServiceDisconnected() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Passing this as the listener routes every purchase update to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // The outcome of the connection arrives later in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        if (!billingClient!!.isReady)
            billingClient!!.startConnection(this)

    }

    private fun showTest2() {
        //Set video background
        val uri: Uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.test2)
        videoView.setVideoURI(uri)
        videoView.requestFocus()
        videoView.start()

        // Looping is set once the player is prepared, so the background video restarts when it
        // ends.
        videoView.setOnPreparedListener { mp -> mp.isLooping = true }

        //set event button
        price2.movementMethod = ScrollingMovementMethod()
        btnTrail2.setOnClickListener {
            // The SKU list fills asynchronously, so a tap before the query returns gets the toast;
            // otherwise the first SKU is the one purchased.
            if (listSkuDetails.size > 0) {
                ShareSubUtils.putEventFirebase(firebaseAnalytics!!, "ClickFreeYear")
                SubUtils.launchBillingFlow(billingClient!!, this, listSkuDetails[0])
            } else {
                Toast.makeText(
                    this,
                    "Billing is not available." + "Please try again later!",
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // videoView is null when billing setup has not finished and no layout was set, so the
        // resulting NullPointerException is swallowed.
        try {
            videoView.pause()
        }catch (ex: NullPointerException){

        }
    }

    override fun onResume() {
        super.onResume()
        // Same case as onPause: there is no layout, and so no video, until billing setup succeeds.
        if (videoView != null)
            videoView.start()
    }


    /**
     * Returns an empty list right away; the callback fills it and sets the price text later. For
     * example, if one SKU comes back, result grows to size 1 and price2 quotes result[0].price.
     */
    private fun querySkuDetailsAsync(
        skuList: List<String>): List<SkuDetails> {
        val result = ArrayList<SkuDetails>()
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient!!.querySkuDetailsAsync(
            params
        ) { billingResult, skuDetailsList ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // On an OK response the details list is assumed to be non-null.
                        if (skuDetailsList!!.isNotEmpty())
                            result.addAll(skuDetailsList)
                        if (result.size > 0) {
                            price2.text =
                                            "With our yearly subscription plan, you can unlock all app " +
                                            "amazing features. You will have 3 days free trial, then you will be paid " +
                                            result[0].price +
                                            " yearly. Payment will be charged to Google Account at confirmation of " +
                                            "purchase. This subscription automatically renews unless auto-renew is turned off " +
                                            "at least 24-hours before the end of the current period. Your account will be charged for " +
                                            "renewal within 24-hours prior to the end of the current period, and identify the cost of the " +
                                            "renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings " +
                                            "after purchase. Any unused portion of a free trial period, if offered, " +
                                            "will be forfeited when you purchase a subscription to that publication, where applicable."
                        }
                    }
                    else -> {
                    }
                }
            }
        return result
    }

    /**
     * Runs on an IO coroutine in a new scope that is not tied to the activity. Each purchased
     * entry finishes the activity and gets acknowledged if needed, and each non-purchased entry
     * records Sub_NOT. With mixed states, the status written last follows the set's iteration
     * order.
     */
    private fun processPurchases(
        playStoreBillingClient: BillingClient,
        purchasesResult: Set<Purchase>
    ): Job = CoroutineScope(Job() + Dispatchers.IO).launch {
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        purchasesResult.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                // The loop continues after this call, so the later entries are still recorded and
                // acknowledged.
                finish()
                if (purchase.sku == SubUtils.KEY_FREE_YEAR) {
                    ShareSubUtils.putEventFirebase(firebaseAnalytics, "FreeYearSuccess")
                    ShareSubUtils.putStringValue(
                        "Sub_STATUS",
                        "Sub_FREE", this@TestSub2Activity
                    )
                }
                // Purchases whose signature checks out are gathered into validPurchases.
                if (SubUtils.isSignatureValid(purchase)) {
                    validPurchases.add(purchase)
                }
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                    // The acknowledgement callback is empty, so its result is ignored.
                    playStoreBillingClient.acknowledgePurchase(
                        acknowledgePurchaseParams
                    ) {}
                }
            } else {
                ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", this@TestSub2Activity)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The client is null only if onCreate never built it.
        if (billingClient != null) {
            billingClient!!.endConnection()
        }
    }

}
