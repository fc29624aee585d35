/*
 * Maps the serialized deduction payload to the domain Deduction in a single convert call. Every
 * field starts as null so it can be absent from the input, and convert decides which values must
 * be present by passing them through getNotNull with the class and field name.
 */
package ru.zensabex.lk.data.network.dto.deduction

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.deduction.Deduction

/**
 * Properties with default values are optional for kotlinx.serialization, so any missing key keeps
 * its null.
 */
@Serializable
class DeductionDto : Dto<Deduction> {
    private var contractId: Long? = null
    private var total: MoneyDto? = null
    private var taxDeductionValue: MoneyDto? = null
    /**
     * These two counts and taxDeductionDate pass to Deduction as nullable, unchecked.
     */
    private var daysToTaxDeduction: Int? = null
    private var daysToMaturityWithoutTax: Int? = null
    /**
     * Both dates arrive as strings and are parsed by convertLocalDate.
     */
    private var taxDeductionDate: String? = null
    private var contractOpenDate: String? = null
    private var valueToMaxTaxDeduction: MoneyDto? = null
    private var valueToMaxTaxDeductionReturn: MoneyDto? = null
    private var valueToMax: MoneyDto? = null
    /**
     * The three lists go through convertList without a getNotNull check.
     */
    private var news: List<ShortNewsDto>? = null
    private var deductionYears: List<DeductionYearDto>? = null
    private var deductionRequests: List<DeductionRequestInfoDto>? = null

    /**
     * A null MoneyDto or date makes the safe call yield null, which getNotNull then receives, so
     * required fields are checked after conversion.
     */
    override fun convert() = Deduction(
        contractId = ContractId(contractId.getNotNull("DeductionDto", "contractId")),
        total = total?.convert().getNotNull("DeductionDto", "total"),
        taxDeductionValue = taxDeductionValue?.convert().getNotNull("DeductionDto", "taxDeductionValue"),
        daysToTaxDeduction = daysToTaxDeduction,
        daysToMaturityWithoutTax = daysToMaturityWithoutTax,
        taxDeductionDate = taxDeductionDate?.convertLocalDate(),
        contractOpenDate = contractOpenDate?.convertLocalDate().getNotNull("DeductionDto", "contractOpenDate"),
        valueToMaxTaxDeduction = valueToMaxTaxDeduction?.convert()
            .getNotNull("DeductionDto", "valueToMaxTaxDeduction"),
        valueToMaxTaxDeductionReturn = valueToMaxTaxDeductionReturn?.convert()
            .getNotNull("DeductionDto", "valueToMaxTaxDeductionReturn"),
        valueToMax = valueToMax?.convert().getNotNull("DeductionDto", "valueToMax"),
        news = news.convertList(),
        deductionYears = deductionYears.convertList(),
        deductionRequests = deductionRequests.convertList()
    )
}
