/*
 * Turns a decoded fund record into the domain FundExchangeFund model. kotlinx.serialization builds
 * the DTO with a default for every field, so missing JSON keys do not stop decoding. All checks
 * are left to convert(), which passes the id, currency, names, share and each issuer's order
 * through getNotNull with the class and field name. Colour, yield and fund type are derived by
 * helper functions, and the remaining values are copied as they are.
 */
package ru.zensabex.lk.exchange.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.Yield
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.utils.orZero
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.FundTypableProduct
import ru.zensabex.data.dto.convertFundType
import ru.zensabex.data.getValidColor
import ru.zensabex.data.dto.toColor
import ru.zensabex.lk.exchange.domain.model.FundExchangeFund

/**
 * The JSON key "yield" maps to yieldValue. fundType overrides FundTypableProduct and is the value
 * convertFundType reads. needBankAccount becomes false when the key is absent.
 */
@Serializable
class FundExchangeFundDto(
    private val fundId: Long? = null,
    private val fundCurrency: String? = null,
    private val shortName: String? = null,
    private val name: String? = null,
    private val mobileName: String? = null,
    override val fundType: String? = null,
    private val issuers: List<FundExchangeIssuerDto>? = null,
    private val colorShowcase: String? = null,
    @SerialName("yield") private val yieldValue: Double? = null,
    private val imageUrlShowcase: String? = null,
    private val shortDescription: String? = null,
    private val share: FundShareDto? = null,
    private val needBankAccount: Boolean = false,
) : Dto<FundExchangeFund>, FundTypableProduct {
    /**
     * Issuers are sorted by their order field before conversion; a null list skips sorting and
     * goes to convertList as null. fundCurrency is read twice, so the yield always carries the
     * fund's own currency. A missing yield becomes zero through orZero, and imageUrlShowcase and
     * shortDescription pass through unchanged, even when null.
     */
    override fun convert() = FundExchangeFund(
        id = FundId(fundId.getNotNull("FundExchangeFundDto", "fundId")),
        currency = Currency(fundCurrency.getNotNull("FundExchangeFundDto", "fundCurrency")),
        shortName = shortName.getNotNull("FundExchangeFundDto", "shortName"),
        name = name.getNotNull("FundExchangeFundDto", "name"),
        mobileName = mobileName.getNotNull("FundExchangeFundDto", "mobileName"),
        fundType = convertFundType(),
        issuers = issuers
            ?.sortedBy { it.order.getNotNull("FundExchangeIssuerDto", "order") }
            .convertList(),
        colorShowcase = colorShowcase.getValidColor().toColor(),
        yieldValue = Yield(
            value = yieldValue.orZero(),
            currency = Currency(fundCurrency.getNotNull("FundExchangeFundDto", "fundCurrency")),
        ),
        imageUrlShowcase = imageUrlShowcase,
        shortDescription = shortDescription,
        share = share
            .getNotNull("FundExchangeFundDto", "share")
            .convert(),
        needBankAccount = needBankAccount,
    )
}
