/*
 * Checks TestSubActivity under Robolectric in several ways. It reads the price texts and sends the
 * trial button through the stubbed billing client, whose flow always ends cancelled. It checks the
 * close icon, which appears after a countdown and, on variant "2", swaps in the second offer
 * instead of closing. It checks the early skip to MainActivity when the rateC remote config lists
 * the device country. It also checks that a PURCHASED update with no verified signature leaves the
 * status at Sub_NOT. Helpers read views and the class name of the next started activity through
 * Robolectric shadows.
 */
package com.eldarix.compasspro.features

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.okResult
import com.eldarix.compasspro.MainActivity
import com.eldarix.compasspro.R
import com.eldarix.compasspro.Stores
import com.eldarix.compasspro.utilities.RConfigs
import com.eldarix.compasspro.utilities.ShareSubUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TestSubActivityTest {
    @Before
    fun setUp() = Stores.reset()

    private fun launch() = Robolectric.buildActivity(TestSubActivity::class.java).setup().get().also { Stores.idle() }

    private fun TestSubActivity.view(id: Int) = findViewById<View>(id)

    /**
     * Robolectric's nextStartedActivity consumes the intent it returns, so each call yields the
     * next start or null, and the helper reduces that to a class name.
     */
    private fun TestSubActivity.nextStarted() = shadowOf(this).nextStartedActivity?.component?.className

    @Test
    fun priceTextsShowTheProductPriceAndTheTrialFlowCancelsToSubNot() {
        Stores.addFreeYear("$4.99")
        val activity = launch()
        assertTrue((activity.view(R.id.price1) as TextView).text.contains("paid $4.99 yearly"))
        assertTrue((activity.view(R.id.price2) as TextView).text.contains("paid $4.99 yearly"))
        // Launching alone records no status, so the Sub_NOT asserted below comes only from the
        // cancelled trial flow.
        assertEquals("", Stores.subStatus())

        activity.view(R.id.btnTrail1).performClick()
        Stores.idle()

        assertEquals("Sub_NOT", Stores.subStatus())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun withoutAProductTheTrialButtonSaysBillingIsNotAvailable() {
        launch().view(R.id.btnTrail1).performClick()

        assertEquals("Billing is not available.Please try again later!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun closeIconShowsAfterTheCountdownAndVariantTwoShowsTheSecondOffer() {
        // The value "2" stored under Test is what makes the close tap switch to the second offer
        // instead of leaving the screen.
        ShareSubUtils.putStringValue("Test", "2", Stores.context)
        val activity = launch()
        assertEquals(View.GONE, activity.view(R.id.iconClose).visibility)

        Stores.idle(8)
        assertEquals(View.GONE, activity.view(R.id.textCountDown).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.iconClose).visibility)

        activity.view(R.id.iconClose).performClick()
        assertEquals(View.GONE, activity.view(R.id.test1).visibility)
        assertEquals(View.VISIBLE, activity.view(R.id.test2).visibility)
        assertEquals(View.GONE, activity.view(R.id.iconClose).visibility)
        assertFalse(activity.isFinishing)

        // On the second offer the close icon is hidden again and comes back only after more
        // idling.
        Stores.idle(3)
        assertEquals(View.VISIBLE, activity.view(R.id.iconClose).visibility)
    }

    @Test
    fun defaultVariantClosesToMainActivityWithSubNot() {
        val activity = launch()
        Stores.idle(8)

        activity.view(R.id.iconClose).performClick()

        // With no Test value saved beforehand, closing stores "1", finishes, starts MainActivity
        // and records Sub_NOT.
        assertEquals("1", ShareSubUtils.getStringValue("Test", activity))
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, activity.nextStarted())
        assertEquals("Sub_NOT", Stores.subStatus())
    }

    @Test
    fun deviceCountryListedInRateCSkipsTheOfferForMainActivity() {
        // The test counts on "us" matching the device country under Robolectric, whose default
        // locale is en-US.
        RConfigs.getInstance().config.setDefaultsAsync(mapOf("rateC" to "vn,us", "testSubScreen" to "1"))
        // This launch does not go through the helper and so does not idle: the activity already
        // finishes during setup, and the null test1 shows its offer layout is never set.
        val activity = Robolectric.buildActivity(TestSubActivity::class.java).setup().get()

        assertTrue(ShareSubUtils.getBooleanValue("RATEC", activity))
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, activity.nextStarted())
        assertNull(activity.findViewById(R.id.test1))
    }

    @Test
    fun purchaseWithoutAVerifiedSignatureStaysSubNot() {
        val activity = launch()

        activity.onPurchasesUpdated(okResult(), mutableListOf(Stores.purchase(Purchase.PurchaseState.PURCHASED)))
        Stores.waitFor { Stores.subStatus() != "" }

        assertEquals("Sub_NOT", Stores.subStatus())
        // Null means nothing was started after the update, so the screen did not move on to
        // MainActivity.
        assertNull(activity.nextStarted())
    }
}
