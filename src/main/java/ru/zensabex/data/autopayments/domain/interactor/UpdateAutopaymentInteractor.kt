/*
 * Updates an autopayment through the repository, then reloads all autopayments and wraps the one
 * with the same id, together with the given product name and amount, in a CreatedAutopayment.
 * Because both calls suspend in sequence, the reload starts only after the update returns.
 */
package ru.zensabex.data.autopayments.domain.interactor

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.autopayment.CreatedAutopayment
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AutopaymentsRepository

class UpdateAutopaymentInteractor(
    private val autopaymentsRepository: AutopaymentsRepository,
) {

    /**
     * The bindingId, amount and period go to the repository; productName is used only in the
     * returned result.
     */
    suspend operator fun invoke(
        autoPayment: Autopayment,
        bindingId: String,
        amount: Money,
        period: AutopaymentPeriod,
        productName: String
    ): CreatedAutopayment {
        autopaymentsRepository.updateAutopayment(
            autoPayment = autoPayment,
            bindingId = bindingId,
            amount = amount,
            period = period,
        )
        // first throws NoSuchElementException if no reloaded autopayment has a matching id.
        return autopaymentsRepository.getAutopayments().first {
            it.autopaymentId == autoPayment.autopaymentId
        }.let { CreatedAutopayment(productName, amount, listOf(it)) }
    }
}
