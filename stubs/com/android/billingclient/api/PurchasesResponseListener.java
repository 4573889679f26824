// Stand-in for Play Billing's com.android.billingclient.api.PurchasesResponseListener (Play Billing is not served).
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
