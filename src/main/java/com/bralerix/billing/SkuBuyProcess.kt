package com.bralerix.billing

/**
 * Steps of one purchase started with BillingRepository.buySku, as BillingDataSource reports them.
 */
enum class SkuBuyProcess {
    SKU_BUY_START,
    SKU_BUY_SUCCESS,
    SKU_BUY_CANCEL,
    SKU_BUY_FAIL
}
