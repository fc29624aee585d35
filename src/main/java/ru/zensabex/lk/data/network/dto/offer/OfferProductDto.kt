/*
 * Converts a serialized offer line into an optional order number paired with an OfferProduct,
 * built from a required planned amount, a share and a required advertisement product. Missing
 * plannedAmount or advertisement is reported through getNotNull with this class and field name.
 */
package ru.zensabex.lk.data.network.dto.offer

import kotlin.math.floor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.offer.OfferProduct
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.data.network.dto.products.ShortAdsProductDto

@Serializable
internal class OfferProductDto : Dto<Pair<Int?, OfferProduct>> {

    private var orderNumber: Int? = null

    private var plannedAmount: MoneyDto? = null

    /**
     * Defaults to 100.0 and is passed as the product's planned share.
     */
    private val plannedShare = 100.0

    @SerialName("advertisement")
    private var ads: ShortAdsProductDto? = null

    override fun convert(): Pair<Int?, OfferProduct> {
        val plannedAmount = plannedAmount.getNotNull(
            "OfferProductDto", "plannedAmount"
        ).convert()
        // The amount is floored with its currency kept, so 149.99 becomes 149.0; orderNumber may
        // stay null in the returned pair.
        return orderNumber to OfferProduct(
            plannedAmount = Money(
                floor(plannedAmount.amount), plannedAmount.currency
            ), plannedShare, ads.getNotNull(
                "OfferProductDto", "advertisement"
            ).convert()
        )
    }
}
