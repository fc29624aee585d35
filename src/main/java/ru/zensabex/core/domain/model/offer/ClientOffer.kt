/*
 * Holds a serializable client offer and its planned products. totals is computed once, at
 * construction, from every product's plannedAmount. isLessThanPlanned looks up a product by its
 * ads identifier and compares amounts.
 */
package ru.zensabex.core.domain.model.offer

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.payment.totals

data class ClientOffer(
    val id: ClientOfferId,
    val name: String,
    val description: String?,
    val body: BodyHtml,
    val isSeen: Boolean,
    val isPreview: Boolean,
    val products: List<OfferProduct>,
    val mobileImageUrl: String?,
    val expireDate: LocalDate,
    val publishDate: LocalDate,
    val previewImage: String?,
    val manager: InvestManager?,
    val shiningColor: String,
) : Serializable {
    val totals = products.map { it.plannedAmount }.totals()

    /**
     * Returns false when no product has this id. Currencies are not compared, only raw amounts:
     * planned 1000 against money 800 gives true, and equal amounts give false.
     */
    fun isLessThanPlanned(id: ProductId, money: Money): Boolean {
        return products.find { it.ads.identifier == id }?.plannedAmount?.amount
            ?.let { it > money.amount } ?: false
    }
}
