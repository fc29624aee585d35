/*
 * Turns one decoded lite portfolio contract into the domain PortfolioContractLite model.
 * kotlinx.serialization fills the fields by their JSON names. Every field is nullable or has a
 * default, so decoding accepts missing keys. convert() then checks the required values through
 * getNotNull, passing the class and field name, and wraps the ids in StrategyId and ContractId.
 */
package ru.zensabex.lk.data.network.dto.portfolio_lite

import java.util.Locale

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import ru.zensabex.core.domain.model.portfolio_lite.PortfolioProductLite
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct
import ru.zensabex.lk.data.network.dto.portfolio_v2.convertStatus

@Serializable
class PortfolioContractLiteDto : Dto<PortfolioProductLite.PortfolioContractLite>, ColoredImageProduct {
    @SerialName("strategyId")
    private var strategyId: Long? = null

    @SerialName("contractId")
    private var contractId: Long? = null

    @SerialName("contractNumber")
    private var contractNumber: String? = null

    @SerialName("status")
    private var status: String? = null

    @SerialName("name")
    private var name: String? = null

    @SerialName("image")
    private var image: String? = null

    /**
     * A missing key leaves this false.
     */
    @SerialName("availablePurchase")
    private var availablePurchase: Boolean = false

    @SerialName("terminationDate")
    private var terminationDate: String? = null

    /**
     * JSON "color" is kept as bgColor and paired with image in getColoredImage.
     */
    @SerialName("color")
    private var bgColor: String? = null

    @SerialName("startInvestingDate")
    private var startInvestingDate: String? = null

    /**
     * Compared after uppercasing with Locale.ROOT, so "iis" also counts and locale-specific case
     * rules do not apply; a null type gives isIis false.
     */
    @SerialName("type")
    private var type: String? = null

    /**
     * Optional while decoding, but required on conversion: a null DTO reaches getNotNull through
     * the safe call.
     */
    @SerialName("netAssetValue")
    private var netAssetValue: MoneyDto? = null

    /**
     * The two dates stay null when absent, while status is checked and then mapped by
     * convertStatus.
     */
    override fun convert(): PortfolioProductLite.PortfolioContractLite = PortfolioProductLite.PortfolioContractLite(
        strategyId = strategyId.getNotNull("PortfolioContractLiteDto", "strategyId").let(::StrategyId),
        contractId = contractId.getNotNull("PortfolioContractLiteDto", "contractId").let(::ContractId),
        contractNumber = contractNumber.getNotNull("PortfolioContractLiteDto", "contractNumber"),
        name = name.getNotNull("PortfolioContractLiteDto", "name"),
        status = status.getNotNull("PortfolioContractLiteDto", "status").convertStatus(),
        coloredImage = getColoredImage(image, bgColor),
        availablePurchase = availablePurchase,
        terminationDate = terminationDate?.convertLocalDate(),
        startInvestingDate = startInvestingDate?.convertLocalDate(),
        // условие если тип счета = "IIS", то возвращаем true иначе false
        isIis = type?.uppercase(Locale.ROOT) == "IIS",
        netAssetValue = netAssetValue?.convert().getNotNull("PortfolioContractLiteDto", "netAssetValue")
    )
}
