/*
 * Describes a fund offered for exchange. The raw showcase image URL and color stay private and are
 * exposed, together with the fund id, only through properties derived when the object is built.
 */
package ru.zensabex.lk.exchange.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.ShortStruct
import ru.zensabex.core.domain.model.portfolio.Quotation
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.payment.Currency

data class FundExchangeFund(
    val id: FundId,
    val currency: Currency,
    val shortName: String,
    val name: String,
    val mobileName: String,
    val fundType: EnlargedType,
    val issuers: List<ShortStruct>,

    private val colorShowcase: Int,
    val yieldValue: Yield,
    private val imageUrlShowcase: String?,
    val shortDescription: String?,

    val share: Quotation,
    val needBankAccount: Boolean,
) : Serializable {

    /**
     * Declared in the class body, so equals and hashCode ignore it, while copy recomputes it from
     * the new id.
     */
    val identifier = ProductId.fund(id)

    /**
     * A null image URL is passed on as an empty string.
     */
    val coloredImage = ColoredImage(
        imageUrlShowcase.orEmpty(),
        colorShowcase
    )

}
