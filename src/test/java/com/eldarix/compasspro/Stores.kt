/*
 * Shared helpers for the tests: reset calls BillingClient.reset() and puts the RConfigs defaults
 * back, the builders make SkuDetails and Purchase objects for KEY_FREE_YEAR, and idle and waitFor
 * drive the main looper.
 */
package com.eldarix.compasspro

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.eldarix.compasspro.utilities.RConfigs
import com.eldarix.compasspro.utilities.ShareSubUtils
import com.eldarix.compasspro.utilities.SubUtils
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Shared test set-up: the stand-ins' static state, and the main looper. */
object Stores {
    val context get() = RuntimeEnvironment.getApplication()

    fun reset() {
        BillingClient.reset()
        // RConfigs keeps one instance and its constructor is private, so the defaults are set
        // again on that instance with the same values its init uses.
        RConfigs.getInstance().config.setDefaultsAsync(mapOf("rateC" to "", "testSubScreen" to "1"))
    }

    fun addFreeYear(price: String = "$9.99") =
        BillingClient.addProduct(SkuDetails("""{"productId":"${SubUtils.KEY_FREE_YEAR}","price":"$price"}"""))

    fun purchase(state: Int, token: String = "token-1") = Purchase(
        """{"productId":"${SubUtils.KEY_FREE_YEAR}","purchaseState":$state,"purchaseToken":"$token"}""", "c2lnbmF0dXJl"
    )

    fun subStatus() = ShareSubUtils.getStringValue("Sub_STATUS", context)

    /**
     * idleFor moves the looper clock forward by the given time and runs the tasks that fall due;
     * with 0 it runs only tasks already due.
     */
    fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Runs the main looper until [done] holds, for work that the code hands to Dispatchers.IO. */
    fun waitFor(done: () -> Boolean) {
        // This allows at most 500 rounds with a 10 ms sleep each, about five seconds of sleep
        // alone, before the AssertionError.
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("condition not reached")
    }
}
