package com.bralerix.billing

import android.app.Activity
import android.os.Looper
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.bralerix.app.ui.subscribe.Subscribe2
import com.bralerix.app.ui.subscribe.SubscribeManager
import com.bralerix.application.TestIMEApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

/** A purchase through the billing stand-in: unpaid by default; paid only with a test-signed purchase. */
@RunWith(RobolectricTestRunner::class)
class SubscribeBillingTest {

    companion object {
        private const val SKU = "vip_monthly"
        // Test-only key pair (billing starts with it in TestIMEApplication): the app ships no key.
        private val keys: KeyPair = TestIMEApplication.keys
    }

    private val scope = CoroutineScope(Dispatchers.Main.immediate)
    private val steps = mutableListOf<SkuBuyProcess>()
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        BillingClient.TEST_PURCHASES.clear()
        Billing.billingRepository.skuBuyProcessState.onEach { steps += it }.launchIn(scope)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        BillingClient.TEST_PURCHASES.clear()
        scope.cancel()
    }

    private fun purchase(signedBy: KeyPair): Purchase {
        val json = """{"productId":"$SKU","purchaseToken":"token-1","purchaseState":0,"acknowledged":false}"""
        val signer = Signature.getInstance("SHA1withRSA").apply {
            initSign(signedBy.private)
            update(json.toByteArray())
        }
        return Purchase(json, Base64.getEncoder().encodeToString(signer.sign()))
    }

    /** Subscribe2.refresh, waiting for the state it stores. */
    private fun refresh(): Boolean? {
        var stored: Boolean? = null
        val live = SubscribeManager.subscribeLiveData()
        val observer = Observer<Boolean> { stored = it }
        shadowOf(Looper.getMainLooper()).idle()
        live.observeForever(observer)
        stored = null
        Subscribe2.refresh()
        var tries = 0
        while (stored == null && tries++ < 300) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        live.removeObserver(observer)
        return stored
    }

    @Test
    fun purchaseEndsUnpaidAndVipStaysLocked() {
        refresh()
        Billing.billingRepository.buySku(activity, SKU)

        assertEquals(listOf(SkuBuyProcess.SKU_BUY_START, SkuBuyProcess.SKU_BUY_CANCEL), steps)
        assertEquals(false, refresh())
        assertFalse(SubscribeManager.isVip())
        assertFalse(SubscribeManager.isSubscribed())
        assertTrue(SubscribeManager.shouldShowAds())
    }

    @Test
    fun purchaseWithAForgedSignatureFails() {
        refresh()
        val otherKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.genKeyPair()
        BillingClient.TEST_PURCHASES.add(purchase(otherKeys))
        Billing.billingRepository.buySku(activity, SKU)

        assertEquals(SkuBuyProcess.SKU_BUY_FAIL, steps.last())
        assertEquals(false, refresh())
        assertFalse(SubscribeManager.isVip())
    }

    @Test
    fun testSignedPaidAnswerOpensVip() {
        refresh()
        BillingClient.TEST_PURCHASES.add(purchase(keys))
        Billing.billingRepository.buySku(activity, SKU)

        assertEquals(SkuBuyProcess.SKU_BUY_SUCCESS, steps.last())
        assertEquals(true, refresh())
        assertTrue(SubscribeManager.isVip())
        assertEquals("$2.99", Billing.billingRepository.getProductPrice(SKU).price)
        assertEquals(3, Billing.billingRepository.getProductPrice(SKU).periodDay)
    }
}
