/*
 * Turns a serialized autopayment record into the domain `Autopayment` model. Every field is
 * nullable with a null default, so keys missing from the input still deserialize. `convert()` then
 * chooses the product, reads the amount, id, binding and both dates through `getNotNull`, and maps
 * the period text to a frequency. `fundRequestId` and `paymentDay` are passed through as they are,
 * possibly null.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.payment.BindingId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.product.FundId
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull

@Serializable
class AutopaymentDto(
    val amount: MoneyDto? = null,
    val autopaymentId: Long? = null,
    val period: String? = null,
    val paymentDay: Int? = null,
    val bindingId: String? = null,
    val fundRequestId: Long? = null,
    val creationDate: String? = null,
    val nextPaymentDate: String? = null,
    val investorId: Long? = null,
    val contractId: Long? = null,
    val fundId: Long? = null,
) : Dto<Autopayment> {
    override fun convert(): Autopayment {
        // A fund product is used only when both the fund and its request are present
        val specId = when {
            fundId != null && fundRequestId != null -> SpecProductId.fund(FundId(fundId))
            // This branch is reached whenever fund and request are not both set. So a contract id
            // wins even when `fundId` is present alone: `fundId`=5, `fundRequestId`=null,
            // `contractId`=9 gives a contract product.
            contractId != null -> SpecProductId.contract(ContractId(contractId))
            else -> throw ConvertDtoException("'AutopaymentDto/id' must not be null")
        }

        // Both dates are extracted and parsed before the constructor call, ahead of the amount, id
        // and binding checks.
        val creation: LocalDate = creationDate.getNotNull("AutopaymentDto", "creationDate").convertLocalDate()
        val nextPayment: LocalDate = nextPaymentDate.getNotNull("AutopaymentDto", "nextPaymentDate").convertLocalDate()

        return Autopayment(
            amount = amount.getNotNull("AutopaymentDto", "amount").convert(),
            autopaymentId = autopaymentId.getNotNull("AutopaymentDto", "autopaymentId"),
            specProductId = specId,
            fundRequestId = fundRequestId,
            creationDate = creation,
            nextPaymentDate = nextPayment,
            bindingId = BindingId(bindingId.getNotNull("AutopaymentDto", "bindingId")),
            autopaymentFrequency = period.toAutopaymentFrequency(),
            paymentDay = paymentDay,
        )
    }

    /**
     * Matching is exact and case-sensitive. A null period, an unknown value or lowercase "week"
     * all fall back to MONTH instead of failing conversion.
     */
    private fun String?.toAutopaymentFrequency() = when (this) {
        "WEEK" -> AutopaymentFrequency.WEEK
        "MONTH" -> AutopaymentFrequency.MONTH
        "TWO_MONTH" -> AutopaymentFrequency.TWO_MONTH
        "THREE_MONTH" -> AutopaymentFrequency.THREE_MONTH
        "DAY" -> AutopaymentFrequency.DAY
        else -> AutopaymentFrequency.MONTH
    }
}
