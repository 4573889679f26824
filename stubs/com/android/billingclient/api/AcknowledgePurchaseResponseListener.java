// Stand-in for Play Billing's com.android.billingclient.api.AcknowledgePurchaseResponseListener (Play Billing is not served).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
