/*
 * Turns a serialized filter product record into the domain DividendCalendarProductInfo. convert
 * builds the product id, display name, optional colored image and open flag from nullable wire
 * fields, and relies on the private status parser and the file-level color parser.
 */
package ru.zensabex.feature.dividend_calendar.data.network.dto

import android.graphics.Color
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarProductInfo

@Serializable
class FilterProductInfoDto(
    private var mobileName: String? = null,
    private var shortName: String? = null,
    private var fundId: Long? = null,
    private var contractId: Long? = null,
    private var imageUrl: String? = null,
    private var color: String? = null,
    private var moneyStatus: String? = null,
    private var contractNumber: String? = null,
) : Dto<DividendCalendarProductInfo> {

    override fun convert(): DividendCalendarProductInfo {
        // mobileName wins over shortName, so shortName is required only when mobileName is null.
        // An image is built only when imageUrl is present, and contractNumber may stay null.
        return DividendCalendarProductInfo(
            specProductId = when {
                // When both ids are set, fundId wins. With neither set, convertError is called.
                // The !! is needed because var properties cannot be smart cast.
                fundId != null -> SpecProductId.fund(FundId(fundId!!))
                contractId != null -> SpecProductId.contract(ContractId(contractId!!))
                else -> convertError("FilterProductInfoDto: invalid product identifier")
            },
            name = mobileName ?: shortName.getNotNull("FilterProductInfoDto", "shortName"),
            image = imageUrl?.let { ColoredImage(url = it, color = getValidColor(color).toColor()) },
            isStatusOpened = moneyStatus.getMoneyStatus().getNotNull("FilterProductInfoDto", "moneyStatus"),
            contractNumber = contractNumber
        )
    }

    /**
     * Only the exact strings OPENED and CLOSED give a flag. Null, other text and other letter
     * cases give null.
     */
    private fun String?.getMoneyStatus(): Boolean? = when (this) {
        "OPENED" -> true
        "CLOSED" -> false
        else -> null
    }
}

/**
 * Any throwable from Color.parseColor is caught, and defaultColor is returned instead.
 */
private fun String.toColor(defaultColor: Int = 0): Int = try {
    Color.parseColor(this)
} catch (e: Throwable) {
    defaultColor
}
