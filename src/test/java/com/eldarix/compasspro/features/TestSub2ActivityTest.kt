/*
 * Drives TestSub2Activity through the stubbed Play Billing client under Robolectric and checks the
 * subscription status it records. With the free-year product offered, a PURCHASED update records
 * Sub_FREE and finishes the activity. A PENDING update records Sub_NOT and leaves the activity
 * open. Because the stub's billing flow always ends USER_CANCELED, tapping the trial button
 * records Sub_NOT, or only shows a toast when no product is known.
 */
package com.eldarix.compasspro.features

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.okResult
import com.eldarix.compasspro.R
import com.eldarix.compasspro.Stores
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestSub2ActivityTest {
    @Before
    fun setUp() = Stores.reset()

    /**
     * The stub answers product queries by posting to the main looper, so launch idles after setup
     * before any price text is read.
     */
    private fun launch() = Robolectric.buildActivity(TestSub2Activity::class.java).setup().get().also { Stores.idle() }

    @Test
    fun purchasedFreeYearRecordsSubFreeAndFinishes() {
        Stores.addFreeYear("$2.99")
        val activity = launch()
        assertTrue(activity.findViewById<TextView>(R.id.price2).text.contains("paid $2.99 yearly"))

        activity.onPurchasesUpdated(okResult(), mutableListOf(Stores.purchase(Purchase.PurchaseState.PURCHASED)))
        Stores.waitFor { Stores.subStatus() == "Sub_FREE" }

        assertEquals("Sub_FREE", Stores.subStatus())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pendingPurchaseRecordsSubNot() {
        val activity = launch()

        activity.onPurchasesUpdated(okResult(), mutableListOf(Stores.purchase(Purchase.PurchaseState.PENDING)))
        // Waiting for any non-empty status, rather than for Sub_NOT itself, lets the assertion
        // below report whatever status was actually recorded.
        Stores.waitFor { Stores.subStatus() != "" }

        assertEquals("Sub_NOT", Stores.subStatus())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cancelledFlowRecordsSubNotAndNoProductShowsTheToast() {
        val withoutProduct = launch()
        // No product has been added yet, so the button has nothing to buy and only shows the
        // toast.
        withoutProduct.findViewById<View>(R.id.btnTrail2).performClick()
        assertEquals("Billing is not available.Please try again later!", ShadowToast.getTextOfLatestToast())

        Stores.addFreeYear()
        val activity = launch()
        activity.findViewById<View>(R.id.btnTrail2).performClick()
        // The stub's launchBillingFlow posts its USER_CANCELED update to the main looper, so
        // idling delivers that update before the status is read.
        Stores.idle()

        assertEquals("Sub_NOT", Stores.subStatus())
        assertFalse(activity.isFinishing)
    }
}
