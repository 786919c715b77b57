/*
 * Shows a dialog-style screen with two ways to unlock: a yearly subscription through Play Billing,
 * or a rewarded video ad. onCreate reads the stored unlocked positions from TinyDB and the
 * position and haveSub intent extras. It then connects the billing client, starts loading the ad
 * and wires the buttons. Once billing connects, the subscription details fill listSku and the
 * price text; the subscribe button's purchase result comes back through onPurchasesUpdated to
 * processPurchases. An earned reward appends position to the list stored under "LIsT".
 */
package com.eldarix.compasspro.features.dialogs

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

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
import com.eldarix.compasspro.utilities.TinyDB
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The activity is its own PurchasesUpdatedListener, so results of the purchase flow started from
 * btnSub arrive in onPurchasesUpdated.
 */
class DialogUnlock2 : AppCompatActivity(), PurchasesUpdatedListener {
    private lateinit var purchaseClient: BillingClient
    private var firebaseAnalytics: FirebaseAnalytics? = null
    var rewardedAd : RewardedAd? = null
    /**
     * Stays empty until the subscription query answers, and the subscribe button checks this
     * before launching billing.
     */
    private var listSku = ArrayList<SkuDetails>()
    /**
     * Comes from the intent; when true the watch-video button is hidden.
     */
    private var haveSub: Boolean = false
    /**
     * Positions unlocked by watched rewards, read from and written back to TinyDB under the key
     * "LIsT".
     */
    var listPosition : ArrayList<Int> = ArrayList()
    /**
     * The position a reward would unlock, read from the intent with a default of 0.
     */
    var position : Int = 0

    /**
     * Only OK with a non-null list goes on to processing; a cancelled or failed flow stores
     * Sub_NOT, and any other response code changes nothing.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when(billingResult.responseCode){
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    processPurchases(purchaseClient, purchases.toSet())
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED, BillingClient.BillingResponseCode.ERROR -> {
                ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialog_unlock2)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        val iconClose = findViewById<AppCompatImageView>(R.id.icon_closeD)
        iconClose.setOnClickListener {
            finish()
        }

        val tinydb = TinyDB(this)
        listPosition = tinydb.getListInt("LIsT")

        // When the extras are null, the NullPointerException is caught and position and haveSub
        // keep their defaults of 0 and false.
        try {
            if (intent != null){
                position = intent.extras!!.getInt("position",0)
                haveSub = intent.extras!!.getBoolean("haveSub", false)
            }
        }catch (e:NullPointerException){

        }

        purchaseClient = BillingClient.newBuilder(this)
            .enablePendingPurchases().setListener(this).build()
        if (!purchaseClient.isReady) {
            purchaseClient.startConnection(object :BillingClientStateListener{
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The returned list is still empty at this point; it is the same object
                        // the query callback fills later, so listSku sees the items once the query
                        // answers.
                        listSku = querySkuDetailsAsync(arrayListOf(SubUtils.KEY_FREE_YEAR)) as ArrayList<SkuDetails>
                        SubUtils.queryPurchasesAsync(this@DialogUnlock2, purchaseClient)
                    }
                }

                // When the billing service disconnects, the dialog closes.
                override fun onBillingServiceDisconnected() {
                    finish()
                }

            })
        }


        val pDetail = findViewById<TextView>(R.id.priceD)
        pDetail.movementMethod = ScrollingMovementMethod()

        // With haveSub true the watch button is set to GONE, so only the subscribe button is left.
        if (haveSub){
            val watchVideo = findViewById<ImageView>(R.id.btnWatch)
            watchVideo.visibility = View.GONE
        }


        // Loading starts right away so the ad may be ready by the time the user taps watch; load
        // success and failure are ignored.
        rewardedAd = RewardedAd(this, SubUtils.ad_reward)
        val adLoadCallback = object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // Ad successfully loaded.
            }

            override fun onRewardedAdFailedToLoad(adError: LoadAdError) {
                // Ad failed to load.
            }
        }
        rewardedAd!!.loadAd(AdRequest.Builder().build(), adLoadCallback)


        val btnSub = findViewById<ImageView>(R.id.btnSub)
        btnSub.setOnClickListener {
            // Index 0 is used because only KEY_FREE_YEAR is queried; an empty list means the query
            // has not answered yet or returned nothing.
            if (listSku.size > 0) {
                ShareSubUtils.putEventFirebase(firebaseAnalytics!!, "ClickFreeYearDialogWatch")
                SubUtils.launchBillingFlow(purchaseClient, this@DialogUnlock2, listSku[0])
            } else Toast.makeText(this, "Purchase is not available.Please try again later!", Toast.LENGTH_LONG).show()
        }

        val btnWatchVideo = findViewById<ImageView>(R.id.btnWatch)
        btnWatchVideo.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // If the ad has not finished loading, a toast asks the user to retry instead of
                // showing anything.
                if (rewardedAd!!.isLoaded) {
                    val adCallback = object : RewardedAdCallback() {
                        override fun onRewardedAdOpened() {
                            // Ad opened.
                        }

                        // Every dismissal reloads the ad and closes the dialog, whether or not a
                        // reward was earned.
                        override fun onRewardedAdClosed() {
                            rewardedAd!!.loadAd(AdRequest.Builder().build(), adLoadCallback)
                            finish()
                        }

                        override fun onUserEarnedReward(reward: RewardItem) {
                            // User earned reward.
                            listPosition.add(position)
                            val tinydb = TinyDB(this@DialogUnlock2)
                            tinydb.putListInt("LIsT",listPosition)
                        }

                        override fun onRewardedAdFailedToShow(adError: AdError) {
                            // Ad failed to display
                        }
                    }
                    rewardedAd!!.show(this@DialogUnlock2, adCallback)
                } else {
                    Toast.makeText(
                        this@DialogUnlock2,
                        "Reward Video is not ready to show, please try again in a few seconds!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })
    }

    /**
     * Returns its list at once and fills it later inside the query callback, so the caller holds
     * the same reference and sees the items only after Play answers. The query asks only for the
     * SUBS type.
     */
    private fun querySkuDetailsAsync(skuList: List<String>): List<SkuDetails> {
        val skuDetailsList = ArrayList<SkuDetails>()
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS).build()
        purchaseClient.querySkuDetailsAsync(params) { billingResult: BillingResult, queriedSkuDetails: MutableList<SkuDetails>? ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                // On an OK response the details list is asserted non-null and copied one by one.
                if (queriedSkuDetails!!.isNotEmpty()) {
                    for (skuDetail in queriedSkuDetails) {
                        skuDetailsList.add(skuDetail)
                    }
                }
                // The first SKU's localized price string is placed in the terms text shown in
                // priceD.
                if (skuDetailsList.size > 0){
                    val pDetail = findViewById<TextView>(R.id.priceD)
                    val textSub = skuDetailsList[0].price
                    pDetail.text = "With our yearly subscription plan, you can unlock all app amazing features. You will have 3 days free trial, then you will be paid $textSub yearly. Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."
                }
            }
        }
        return skuDetailsList
    }
    /**
     * Runs on a new coroutine on the IO dispatcher. Only purchases that are PURCHASED and pass
     * SubUtils.isSignatureValid are handled.
     */
    private fun processPurchases(playStoreBillingClient: BillingClient,  purchasesResult: Set<Purchase>) = CoroutineScope(Job() + Dispatchers.IO).launch {
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        purchasesResult.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && SubUtils.isSignatureValid(purchase)) {
                validPurchases += purchase
                // A KEY_FREE_YEAR purchase logs FreeTrialWatch, stores Sub_FREE and closes the
                // dialog.
                if (purchase.sku ==SubUtils.KEY_FREE_YEAR){
                    ShareSubUtils.putEventFirebase(firebaseAnalytics!!, "FreeTrialWatch")
                    ShareSubUtils.putStringValue("Sub_STATUS","Sub_FREE",this@DialogUnlock2)
                    finish()
                }
                // Any purchase not yet acknowledged is acknowledged with its own token, and the
                // result of that call is ignored.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                    }
                }
            }
        }

    }
}
