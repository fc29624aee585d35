/*
 * Turns a serialized portfolio contract into the domain PortfolioContractV2 model. Every property
 * is nullable or defaulted, so decoding accepts missing keys, and convert() decides which fields
 * are required. Strategy id, contract id, contract number, name, status and indicators go through
 * getNotNull, tagged with the class and field name. Image and colour are combined by
 * getColoredImage.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioProductV2
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct

/**
 * The JSON key "color" fills bgColor, and availablePurchase is false when the key is absent.
 */
@Serializable
class PortfolioContractV2Dto(
    private val strategyId: Long? = null,
    private val contractId: Long? = null,
    private val contractNumber: String? = null,
    private val status: String? = null,
    private val name: String? = null,
    private val indicators: IndicatorsDto? = null,
    private val image: String? = null,
    private val imageSmall: String? = null,
    private val text: String? = null,
    private val availablePurchase: Boolean = false,
    private val terminationDate: String? = null,
    @SerialName("color") private val bgColor: String? = null,
    private val startInvestingDate: String? = null,
) : Dto<PortfolioProductV2.PortfolioContractV2>, ColoredImageProduct {

    /**
     * Indicators are converted before the null check, so a missing indicators object reaches
     * getNotNull as null.
     */
    override fun convert(): PortfolioProductV2.PortfolioContractV2 {
        // Text and both dates stay optional: a null date skips convertLocalDate and stays null.
        return PortfolioProductV2.PortfolioContractV2(
            strategyId = StrategyId(strategyId.getNotNull("PortfolioContractV2Dto", "strategyId")),
            contractId = ContractId(contractId.getNotNull("PortfolioContractV2Dto", "contractId")),
            contractNumber = contractNumber.getNotNull("PortfolioContractV2Dto", "contractNumber"),
            displayName = name ?: name.getNotNull("PortfolioContractV2Dto", "name"),
            status = status.getNotNull("PortfolioContractV2Dto", "status").convertStatus(),
            indicators = indicators?.convert().getNotNull("PortfolioContractV2Dto", "indicators"),
            coloredImage = getColoredImage(image, bgColor),
            additionalIcon = imageSmall.convertIcon(),
            additionalText = text,
            availablePurchase = availablePurchase,
            terminationDate = terminationDate?.convertLocalDate(),
            startInvestingDate = startInvestingDate?.convertLocalDate(),
        )
    }
}
