// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (Play Billing is not served); only the members the app calls.
// It lists every product it is asked for, with fixed stand-in prices, and answers every purchase and every
// purchase query as unpaid. Only test code may fill TEST_PURCHASES to get a paid answer.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    /** Test hook: purchases the stand-in reports as owned and as the result of a billing flow. Set from test code only. */
    public static final List<Purchase> TEST_PURCHASES = new ArrayList<>();

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(BillingResult.of(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            try {
                JSONObject o = new JSONObject();
                o.put("productId", sku);
                o.put("type", params.getSkuType());
                o.put("price", "$2.99");
                o.put("price_amount_micros", 2_990_000L);
                o.put("price_currency_code", "USD");
                o.put("original_price", "$2.99");
                o.put("freeTrialPeriod", BillingClient.SkuType.SUBS.equals(params.getSkuType()) ? "P3D" : "");
                list.add(new SkuDetails(o.toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        responseListener.onSkuDetailsResponse(BillingResult.of(BillingResponseCode.OK), list);
    }

    /** The purchase ends unpaid (cancelled) unless test code put a purchase of this product in TEST_PURCHASES. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        List<Purchase> paid = new ArrayList<>();
        for (Purchase p : TEST_PURCHASES) {
            if (p.getSkus().contains(sku)) {
                paid.add(p);
            }
        }
        if (paid.isEmpty()) {
            listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.USER_CANCELED), null);
        } else {
            listener.onPurchasesUpdated(BillingResult.of(BillingResponseCode.OK), paid);
        }
        return BillingResult.of(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(BillingResult.of(BillingResponseCode.OK), new ArrayList<>(TEST_PURCHASES));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(BillingResult.of(BillingResponseCode.OK));
    }
}
