/*
 * Shows a subscription offer once the Play Billing client connects, unless the device's country
 * code is listed in the remote config value "rateC" or the stored "RATEC" flag is already true; in
 * those cases it sends the user to MainActivity. onCreate builds the billing client.
 * onBillingSetupFinished then starts the product query, checks existing purchases, inflates the
 * layout and runs testSubScreen, which picks one or two offer screens from the stored or remote
 * "Test" value. Purchase results arrive in onPurchasesUpdated and go to processPurchases on an IO
 * coroutine, which opens MainActivity, writes "Sub_STATUS" and acknowledges new purchases. Each
 * call to onBackPressed stores "Sub_NOT".
 */
package com.eldarix.compasspro.features

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.TelephonyManager
import android.text.method.ScrollingMovementMethod
import android.view.View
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
import com.eldarix.compasspro.MainActivity
import com.eldarix.compasspro.R
import com.eldarix.compasspro.utilities.RConfigs
import com.eldarix.compasspro.utilities.ShareSubUtils
import com.eldarix.compasspro.utilities.SubUtils
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.android.synthetic.main.activity_test_sub.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import java.util.Locale

/**
 * Implements both billing listeners itself, so purchase updates and connection results all arrive
 * in this activity.
 */
class TestSubActivity : AppCompatActivity(), PurchasesUpdatedListener,
    BillingClientStateListener {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Stays null when the country check or the "RATEC" flag skips setup, so the later !! uses
     * assume onCreate built it.
     */
    private var billingClient: BillingClient? = null

    /**
     * onBillingSetupFinished replaces this with the list from querySkuDetailsAsync. That list
     * starts empty and is filled when the query answers. Both buy buttons read only index 0.
     */
    private var listSkuDetails: ArrayList<SkuDetails> = ArrayList()
    /**
     * A value of "2" shows test1 and then test2 when the icon is closed; any other value leaves on
     * the first close.
     */
    private var testScreen: String = ""

    private var countryRate: String = ""
    /**
     * Starts as an empty array because splitting the empty countryRate gives one empty entry,
     * which dropLastWhile removes. onCreate rebuilds it from the remote value.
     */
    private var countryCheck: Array<String> =
        countryRate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only OK, USER_CANCELED and ERROR are handled; any other response code leaves
        // "Sub_STATUS" unchanged.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null) {
                    // With OK but a null list nothing happens; otherwise the purchases are passed
                    // on as a set.
                    processPurchases(billingClient!!, purchases.toSet())
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
            BillingClient.BillingResponseCode.ERROR -> {
                ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
            }
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The list returned here is the same object the query callback fills later, so it
                // stays empty if a buy button is pressed before the query answers.
                listSkuDetails = querySkuDetailsAsync(SubUtils.SKU) as ArrayList<SkuDetails>
                SubUtils.queryPurchasesAsync(this, billingClient!!)
                setContentView(R.layout.activity_test_sub)
                testSubScreen()

            }else -> {
                // Every failed setup code leaves through onBackPressed, which opens MainActivity
                // and stores "Sub_NOT".
                onBackPressed()
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // The connection is not retried; a disconnect leaves the screen the same way as a failed
        // setup.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // rateC is read as a comma-separated list and compared with the lowercase code from
        // getDeviceCountryCode. For example, "vn,in" matches a SIM reporting "IN", but "vn, in"
        // does not, because entries are not trimmed.
        countryRate = RConfigs.getInstance().config.getString("rateC")

        this.countryCheck = countryRate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (country in this.countryCheck) {
            if (getDeviceCountryCode(this) == country) {
                // finish() only schedules the close, so the flag is still saved and the code below
                // still runs. With "RATEC" now true, it takes the else branch.
                finish()
                ShareSubUtils.putBooleanValue("RATEC", true, this)
                break
            }
        }

        // While "RATEC" is stored as true, launches skip billing entirely and return at once.
        if (!ShareSubUtils.getBooleanValue("RATEC", this)) {

            // Pending purchases also reach onPurchasesUpdated; processPurchases records them as
            // "Sub_NOT" because they are not in the PURCHASED state.
            billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build()

            // A newly built client is not ready, so this starts the connection. Its outcome
            // arrives in onBillingSetupFinished or onBillingServiceDisconnected.
            if (!billingClient!!.isReady) {
                billingClient!!.startConnection(this)
            }
        }else{
            onBackPressed()
        }


    }

    private fun testSubScreen() {
        // An empty stored value means no variant has been saved yet. The remote value is then
        // fetched and persisted, so the same variant is shown on later visits.
        testScreen = ShareSubUtils.getStringValue("Test", this)
        if (testScreen == "") {
            testScreen = RConfigs.getInstance().config.getString("testSubScreen")
            ShareSubUtils.putStringValue(
                "Test", testScreen, this
            )
        } else {
            testScreen = ShareSubUtils.getStringValue("Test", this)
        }
        showTest1()
        // The close icon appears only when this eight-second countdown finishes. The label shows
        // whole remaining seconds by integer division, so 4500 ms shows 4.
        object : CountDownTimer(8000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                textCountDown.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                textCountDown.visibility = View.GONE
                iconClose.visibility = View.VISIBLE
            }
        }.start()
        iconClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only "2" leads to a second offer; "1", "3" and any other value leave through
                // onBackPressed.
                when (testScreen) {
                    "1" -> {
                        onBackPressed()
                    }
                    "2" -> {
                        test1.visibility = View.GONE
                        // showTest2 hides the close icon again and starts its own three-second
                        // countdown before the icon returns.
                        showTest2()
                    }
                    "3" -> {
                        onBackPressed()
                    }
                    else -> {
                        onBackPressed()
                    }
                }

            }
        })

    }

    private fun showTest1() {
        test1.visibility = View.VISIBLE
        // Lets the long price text scroll inside its view.
        price1.movementMethod = ScrollingMovementMethod()
        btnTrail1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The product list is empty when the query has not answered yet or returned
                // nothing; the toast covers both cases.
                if (listSkuDetails.size > 0) {
                    ShareSubUtils.putEventFirebase(firebaseAnalytics, "ClickFreeYear")
                    // The purchase result comes back through onPurchasesUpdated, not here.
                    SubUtils.launchBillingFlow(billingClient!!, this@TestSubActivity, listSkuDetails[0])
                } else {
                    Toast.makeText(
                        this@TestSubActivity,
                        "Billing is not available.Please try again later!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    private fun showTest2() {
        test2.visibility = View.VISIBLE
        textCountDown.visibility = View.VISIBLE
        iconClose.visibility = View.GONE
        object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                textCountDown.text = (millisUntilFinished / 1000).toString()
            }

            override fun onFinish() {
                textCountDown.visibility = View.GONE
                iconClose.visibility = View.VISIBLE
            }
        }.start()


        // Builds an android.resource URI for the bundled raw video from the package name and the
        // resource id.
        val video =
            Uri.parse("android.resource://" + packageName + "/" + R.raw.videosub)
        videoView.setVideoURI(video)
        videoView.requestFocus()
        videoView.start()
        // Looping is turned on once the player reports that it is prepared.
        videoView.setOnPreparedListener(MediaPlayer.OnPreparedListener {
                mp -> mp.isLooping = true
        })
        price2.movementMethod = ScrollingMovementMethod()
        btnTrail2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (listSkuDetails.size > 0) {
                    ShareSubUtils.putEventFirebase(firebaseAnalytics, "ClickFreeYear")
                    SubUtils.launchBillingFlow(billingClient!!, this@TestSubActivity, listSkuDetails[0])
                } else {
                    Toast.makeText(
                        this@TestSubActivity,
                        "Billing is not available.Please try again later!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        try {
            // The synthetic videoView lookup can fail when the layout was never inflated, for
            // example after a failed billing setup or the country check, so the exception is
            // caught.
            videoView.pause()
        }catch (e: NullPointerException) {
            // do nothing
        }
    }


    override fun onResume() {
        super.onResume()
        // The null check covers a resume that happens before onBillingSetupFinished has inflated
        // the layout.
        if (videoView != null) {
            videoView.start()
        }
    }

    private fun querySkuDetailsAsync(
        skuList: List<String>
    ): List<SkuDetails> {

        var listAll = ArrayList<SkuDetails>()
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()

        // the returned list is filled later, when the query answers
        billingClient!!.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
            val responseCode = billingResult.responseCode
            // A non-OK result leaves the list empty and the price texts unset, so the buy buttons
            // show the unavailable toast.
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                if (skuDetailsList!!.isNotEmpty()) {
                    for (element in skuDetailsList) {
                        listAll.add(element)
                    }
                }
                // Both price texts embed the formatted price string of the first product, the same
                // product the buy buttons launch.
                if (listAll.size > 0) {
                    price1.text =
                        "With our yearly subscription plan, you can unlock all app amazing features. You will have 3 days free trial, then you will be paid " + listAll[0].price + " yearly. Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."
                    price2.text = "With our yearly subscription plan, you can unlock all app amazing features. You will have 3 days free trial, then you will be paid " + listAll[0].price + " yearly. Payment will be charged to Google Account at confirmation of purchase. This subscription automatically renews unless auto-renew is turned off at least 24-hours before the end of the current period. Your account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal. You can manage your subscriptions and turn off auto-renewal by going to your Account Settings after purchase. Any unused portion of a free trial period, if offered, will be forfeited when you purchase a subscription to that publication, where applicable."

                }
            }
        }
        return listAll
    }

    /**
     * Each call starts a new IO coroutine and returns its Job. For each PURCHASED purchase with a
     * valid signature, it opens MainActivity and finishes this screen before saving the status and
     * acknowledging.
     */
    private fun processPurchases(
        playStoreBillingClient: BillingClient,
        purchasesResult: Set<Purchase>
    ) = CoroutineScope(Job() + Dispatchers.IO).launch {
        val validPurchases = HashSet<Purchase>(purchasesResult.size)

        purchasesResult.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    if (SubUtils.isSignatureValid(purchase)) {
                        validPurchases.add(purchase)

                        startActivity(
                            Intent(
                                this@TestSubActivity,
                                MainActivity::class.java
                            )
                        )
                        finish()

                        // Only SubUtils.KEY_FREE_YEAR records "Sub_FREE" and the success event;
                        // other valid products open MainActivity without changing "Sub_STATUS".
                        if (purchase.sku == SubUtils.KEY_FREE_YEAR) {
                            ShareSubUtils.putEventFirebase(firebaseAnalytics, "FreeYearSuccess")
                            ShareSubUtils.putStringValue(
                                "Sub_STATUS", "Sub_FREE", this@TestSubActivity
                            )
                        }

                        // Only purchases not yet acknowledged are acknowledged, using their token.
                        // The empty callback ignores the result.
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                            playStoreBillingClient.acknowledgePurchase(
                                acknowledgePurchaseParams.build()
                            ) {

                            }
                        }
                    } else {
                        ShareSubUtils.putStringValue(
                            "Sub_STATUS",
                            "Sub_NOT",
                            this@TestSubActivity
                        )
                    }
                }

                else -> {
                    // Pending and other non-PURCHASED states store "Sub_NOT". With several
                    // purchases, the last one processed decides the stored status.
                    ShareSubUtils.putStringValue(
                        "Sub_STATUS",
                        "Sub_NOT",
                        this@TestSubActivity
                    )
                }
            }

        }


    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. covers launches where the country check or the "RATEC" flag skipped building the
        // client.
        billingClient?.endConnection()
    }

    override fun onBackPressed() {
        // After the default back handling, MainActivity is opened and "Sub_NOT" is stored. This
        // means a failed setup, a disconnect or a close all mark the user as not subscribed.
        super.onBackPressed()
        finish()
        startActivity(Intent(this, MainActivity::class.java))
        ShareSubUtils.putStringValue("Sub_STATUS", "Sub_NOT", this)
    }

    /**
     * Tries the SIM country, then the network country on non-CDMA phones, then the configuration
     * locale. It returns the first two-letter value, lowercased with the default locale; a SIM
     * value of "US" gives "us". If none qualifies, it returns "".
     */
    private fun getDeviceCountryCode(context: Context): String? {
        var countryCode: String?

        // try to get country code from TelephonyManager service
        val tm = context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        if (tm != null) {
            // query first getSimCountryIso()
            countryCode = tm.simCountryIso
            if (countryCode != null && countryCode.length == 2) return countryCode.lowercase(
                Locale.getDefault()
            )
            // On CDMA phones the network country is skipped, so the SIM value is checked a second
            // time before falling back to the locale.
            if (tm.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                // for 3G devices (with SIM) query getNetworkCountryIso()
                countryCode = tm.networkCountryIso
            }
            if (countryCode != null && countryCode.length == 2) return countryCode.lowercase(
                Locale.getDefault()
            )
        }

        // if network country not available, get country code from Locale class
        countryCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 and later read the first locale in the list; older versions read the single
            // locale field.
            context.resources.configuration.locales[0].country
        } else {
            context.resources.configuration.locale.country
        }
        return if (countryCode != null && countryCode.length == 2) countryCode.lowercase(
            Locale.getDefault()
        ) else ""
    }

}
