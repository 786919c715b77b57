package com.eldarix.compasspro.features

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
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

    private fun launch() = Robolectric.buildActivity(TestSub2Activity::class.java).setup().get().also { Stores.idle() }

    @Test
    fun purchasedFreeYearRecordsSubFreeAcknowledgesAndFinishes() {
        Stores.addFreeYear("$2.99")
        val purchase = Stores.purchase(Purchase.PurchaseState.PURCHASED)
        BillingClient.queuePurchase(purchase)
        val activity = launch()
        assertTrue(activity.findViewById<TextView>(R.id.price2).text.contains("paid $2.99 yearly"))

        activity.findViewById<View>(R.id.btnTrail2).performClick()
        Stores.waitFor { purchase.isAcknowledged }

        assertEquals("Sub_FREE", Stores.subStatus())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pendingPurchaseRecordsSubNot() {
        Stores.addFreeYear()
        BillingClient.queuePurchase(Stores.purchase(Purchase.PurchaseState.PENDING))
        val activity = launch()

        activity.findViewById<View>(R.id.btnTrail2).performClick()
        Stores.waitFor { Stores.subStatus() != "" }

        assertEquals("Sub_NOT", Stores.subStatus())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun cancelledFlowRecordsSubNotAndNoProductShowsTheToast() {
        val withoutProduct = launch()
        withoutProduct.findViewById<View>(R.id.btnTrail2).performClick()
        assertEquals("Billing is not available.Please try again later!", ShadowToast.getTextOfLatestToast())

        Stores.addFreeYear()
        val activity = launch()
        activity.findViewById<View>(R.id.btnTrail2).performClick()
        Stores.idle()

        assertEquals("Sub_NOT", Stores.subStatus())
        assertFalse(activity.isFinishing)
    }
}
