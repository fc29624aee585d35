/*
 * Holds the server's individual investment account (IIS) portfolio as it is decoded from JSON,
 * then maps it into the domain PortfolioIis through convert. Every property is nullable with a
 * null default, so a payload missing any key still decodes. Deciding which fields are required
 * happens only at conversion time.
 */
package ru.zensabex.lk.data.network.dto.portfolio_v2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio_v2.PortfolioIis
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.StrategyId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.IndicatorsDto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.common.ColoredImageProduct
import ru.zensabex.lk.data.network.dto.deduction.DeductionYearDto

/**
 * The JSON key "color" is read into bgColor, which is then passed with image to getColoredImage.
 */
@Serializable
internal class PortfolioIisDto(
    val contractId: Long? = null,
    val strategyId: Long? = null,
    val contractNumber: String? = null,
    val name: String? = null,
    val deductionYears: List<DeductionYearDto>? = null,
    val taxDeductionValue: MoneyDto? = null,
    val valueToMaxTaxDeduction: MoneyDto? = null,
    val indicators: List<IndicatorsDto>? = null,
    val image: String? = null,
    @SerialName("color")
    val bgColor: String? = null,
    val imageSmall: String? = null,
    val startInvestingDate: String? = null,
    val terminationDate: String? = null,
    val ownershipDuration: Int? = null,
    val status: String? = null
) : Dto<PortfolioIis>, ColoredImageProduct {

    /**
     * contractId, contractNumber, indicators, deductionYears, both money values and status are
     * passed through getNotNull, labelled "PortfolioIisDto" and the field name. name reaches that
     * check only when it is null. strategyId, terminationDate and startInvestingDate are mapped
     * only when present and otherwise stay null. A missing ownershipDuration becomes 0. Both lists
     * are mapped with safeConvertList.
     */
    override fun convert() = PortfolioIis(
        contractId = ContractId(getNotNull(contractId, "PortfolioIisDto", "contractId")),
        strategyId = strategyId?.let { StrategyId(it) },
        contractNumber = getNotNull(contractNumber, "PortfolioIisDto", "contractNumber"),
        displayName = name ?: getNotNull(name, "PortfolioIisDto", "name"),
        indicators = safeConvertList(getNotNull(indicators, "PortfolioIisDto", "indicators")),
        terminationDate = terminationDate?.convertLocalDate(),
        coloredImage = getColoredImage(image, bgColor),
        deductionYears = safeConvertList(getNotNull(deductionYears, "PortfolioIisDto", "deductionYears")),
        taxDeductionValue = getNotNull(taxDeductionValue, "PortfolioIisDto", "taxDeductionValue").convert(),
        valueToMax = getNotNull(valueToMaxTaxDeduction, "PortfolioIisDto", "valueToMaxTaxDeduction").convert(),
        additionalIcon = imageSmall.convertIcon(),
        ownershipDuration = ownershipDuration ?: 0,
        startInvestingDate = startInvestingDate?.convertLocalDate(),
        status = getNotNull(status, "PortfolioIisDto", "status").convertStatus()
    )
}
