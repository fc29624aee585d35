/*
 * Maps a serialized portfolio fund, including its nested sub-funds, into the domain
 * PortfolioFundV2. Sub-funds are converted first so that the parent can take an id from them.
 * Name, status and indicators must be present and go through getNotNull. Status and small-image
 * strings are mapped case-insensitively by the two top-level extension functions below.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductIcon
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2.PortfolioFundV2
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct

@Serializable
class PortfolioFundV2Dto : Dto<PortfolioFundV2>, ColoredImageProduct {
    @SerialName("fundId")
    private var id: Long? = null

    private var name: String? = null
    private var indicators: IndicatorsDto? = null
    private var status: String? = null
    private var image: String? = null
    private var imageSmall: String? = null
    private var text: String? = null
    private var availablePurchase: Boolean = false
    @SerialName("color")
    private var bgColor: String? = null

    private var startInvestingDate: String? = null
    private var type: String? = null

    /**
     * Sub-funds use this same DTO type, so conversion recurses through every nesting level.
     */
    private var funds: List<PortfolioFundV2Dto>? = null

    override fun convert(): PortfolioFundV2 {
        // This must run before the constructor call, because the id fallback reads the first
        // converted sub-fund.
        val funds = funds.safeConvertList()
        return PortfolioFundV2(
            // Without an own id the fund takes the id of its first sub-fund
            id = this.id?.let { FundId(it) } ?: funds.firstOrNull()?.id ?: "нет ни id у фонда, ни funds".convertError(),
            displayName = name.getNotNull("PortfolioFundV2", "name"),
            status = status.getNotNull("PortfolioFundV2", "status").convertStatus(),
            indicators = indicators?.convert().getNotNull("PortfolioFundV2", "indicators"),
            coloredImage = getColoredImage(image, bgColor),
            additionalIcon = imageSmall.convertIcon(),
            additionalText = text,
            startInvestingDate = startInvestingDate?.convertLocalDate(),
            type = type.orEmpty(),
            otherFunds = funds
        )
    }
}

fun String.convertStatus(): PortfolioProductStatusV2 {
    // Uppercasing makes matching case-insensitive, so "closed" becomes CLOSED. Any unrecognised
    // value, including an empty string, falls back to OPEN instead of failing.
    return when (uppercase()) {
        "OPEN" -> PortfolioProductStatusV2.OPEN
        "CLOSED" -> PortfolioProductStatusV2.CLOSED
        "PAYMENT_WAITING" -> PortfolioProductStatusV2.PAYMENT_WAITING
        else -> PortfolioProductStatusV2.OPEN
    }
}

fun String?.convertIcon(): PortfolioProductIcon? {
    // A null receiver or an unknown value gives null, meaning no extra icon; "pending" becomes
    // PENDING.
    return when (this?.uppercase()) {
        "BLOCKED" -> PortfolioProductIcon.BLOCKED
        "PENDING" -> PortfolioProductIcon.PENDING
        else -> null
    }
}
