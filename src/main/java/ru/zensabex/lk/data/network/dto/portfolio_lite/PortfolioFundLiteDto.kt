/*
 * Turns a serialized lite fund record into the domain PortfolioFundLite: kotlinx.serialization
 * fills the nullable private fields, then convert passes the required ones through getNotNull,
 * maps the status text via convertStatus and builds the colored image from image and bgColor.
 */
package ru.zensabex.lk.data.network.dto.portfolio_lite

import java.util.Locale

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductStatusV2
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct

@Serializable
class PortfolioFundLiteDto : Dto<PortfolioProductLite.PortfolioFundLite>, ColoredImageProduct {

    private var fundId: Long? = null                // Идентификатор фонда
    private var name: String? = null                // Наименование фонда
    private var status: String? = null              // Статус
    private var image: String? = null               // Иконка
    /**
     * Reads the JSON key color into bgColor, which getColoredImage pairs with image.
     */
    @SerialName("color")
    private var bgColor: String? = null             // Цвет фона иконки
    private var startInvestingDate: String? = null  // Дата начала инвестирования
    private var netAssetValue: MoneyDto? = null

    /**
     * Only startInvestingDate stays null when absent; netAssetValue is converted first, and a
     * missing value reaches getNotNull as null.
     */
    override fun convert(): PortfolioProductLite.PortfolioFundLite =
        PortfolioProductLite.PortfolioFundLite(
            id = fundId.getNotNull("PortfolioContractLiteDto", "strategyId").toLong().let(::FundId),
            name = name.getNotNull("PortfolioFundV2", "name"),
            status = status
                .getNotNull("PortfolioFundV2", "status")
                .convertStatus(),
            coloredImage = getColoredImage(image, bgColor),
            startInvestingDate = startInvestingDate?.convertLocalDate(),
            netAssetValue = netAssetValue?.convert().getNotNull("PortfolioFundV2", "netAssetValue")
        )
}

/**
 * Uppercasing with Locale.ROOT keeps matching independent of device locale; "payment_waiting" maps
 * to PAYMENT_WAITING, while unrecognised text such as "frozen" becomes OPEN.
 */
fun String.convertStatus() = when (toUpperCase(Locale.ROOT)) {
    "CLOSED" -> PortfolioProductStatusV2.CLOSED
    "OPEN" -> PortfolioProductStatusV2.OPEN
    "PAYMENT_WAITING" -> PortfolioProductStatusV2.PAYMENT_WAITING
    else -> PortfolioProductStatusV2.OPEN
}
