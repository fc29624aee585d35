package ru.zensabex.lk.presale.domain.model

import java.io.Serializable

/**
 * Fund and Offer do not override equals, so they compare by reference.
 */
sealed class SaleProduct : Serializable {
    class Fund(val adsId: Long) : SaleProduct()
    class Offer(val offerId: Long) : SaleProduct()
}
