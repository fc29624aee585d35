/*
 * Removes the autopayments tied to a binding and the binding itself, with each step gated by its
 * own scope, then returns the joined autopayment list rebuilt by GetAutopaymentsInteractor. The
 * two checks are independent: with only AUTOPAYMENTS_WRITE the autopayments are removed but the
 * binding stays, and with only ORDERS_WRITE the binding is deleted while its autopayments remain.
 */
package ru.zensabex.data.autopayments.domain.interactor

import ru.zensabex.core.domain.model.payment.BindingId
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.autopayments.domain.model.AutopaymentJoinInfo
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository

/**
 * Удаляет автоплатежи связанные с указанным шаблоном.
 */
class DeleteAutopaymentsByBindingInteractor(
    private val getAutopaymentsInteractor: GetAutopaymentsInteractor,
    private val autopaymentsRepository: AutopaymentsRepository,
    private val bindingRepository: BindingsRepository,
    private val scopeStrategy: ScopeStrategy,
) {

    /**
     * Удаляет автоплатежи связанные с указанным шаблоном.
     *
     * @param [bindingId] - идентификатор шаблона
     * @return возвращает список автоплатежей после удаления
     */
    suspend operator fun invoke(
        bindingId: BindingId
    ): List<AutopaymentJoinInfo> {

        val allIsAvailable =
            scopeStrategy.scopeIsAvailable(ScopeType.AUTOPAYMENTS_WRITE)
        val needRemoveBinding =
            scopeStrategy.scopeIsAvailable(ScopeType.ORDERS_WRITE)

        if (allIsAvailable) {
            val autopaymentsTemplates = autopaymentsRepository.getAutopayments()
            // Autopayments are matched on exact equality with bindingId.
            val needRemove = autopaymentsTemplates
                .filter { it.bindingId == bindingId }

            needRemove.forEach {
                // The deletes run one at a time, in list order; if one throws, the remaining
                // deletes and the binding delete are skipped.
                autopaymentsRepository.deleteAutopayment(it.autopaymentId)
            }
        }

        if (needRemoveBinding)
            // The second argument is passed as null.
            bindingRepository.delete(bindingId.value, null)

        // The list is read again after the deletes rather than filtered locally, and it is
        // returned even when neither scope was available.
        return getAutopaymentsInteractor()
    }
}
