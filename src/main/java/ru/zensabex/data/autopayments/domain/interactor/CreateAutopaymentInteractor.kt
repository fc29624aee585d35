/*
 * Creates autopayments for a product by working out the request identifier for that kind of
 * product and passing it to the autopayments repository, together with the binding's primary id,
 * the amount and the periods, then returns what the repository gives back. Contracts always get an
 * identifier built from the contract id; funds use the identifier the caller supplies, or fetch
 * one from the extra repository when it is null.
 */
package ru.zensabex.data.autopayments.domain.interactor

import ru.zensabex.core.domain.model.autopayment.Autopayment
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AutopaymentsRepository
import ru.zensabex.data.autopayments.domain.repository.AutopaymentsExtraRepository

/**
 * Досоздает недостающие автоплатежи связанные с [binding].
 */
class CreateAutopaymentInteractor(
    private val autopaymentsRepository: AutopaymentsRepository,
    private val autopaymentsExtraRepository: AutopaymentsExtraRepository,
) {
    /**
     * Досоздает недостающие автоплатежи связанные с [binding].
     *
     * @param [periods] - периоды на которые надо создать автоплатежи
     * @param [requestId] - идентификатор заявки по которой надо делать автоплатежи, если null, будет вычислен
     */
    suspend operator fun invoke(
        productId: SpecProductId,
        amount: Money,
        binding: Binding,
        periods: List<AutopaymentPeriod>,
        requestId: RequestIdentifier? = null
    ): List<Autopayment> {
        // The when has no else branch, so it must cover every SpecProductId case, and a new case
        // will not compile until it is routed here; requestId is read only on the fund branch and
        // is ignored for contracts.
        return when (productId) {
            is SpecProductId.Contract -> createForDu(
                productId.contractId.value,
                amount,
                binding,
                periods
            )
            is SpecProductId.Fund -> createForFund(
                productId.fundId.value,
                amount,
                binding,
                periods,
                requestId
            )
        }
    }

    private suspend fun createForFund(
        fundId: Long,
        amount: Money,
        binding: Binding,
        periods: List<AutopaymentPeriod>,
        identifier: RequestIdentifier?
    ): List<Autopayment> {
        // A caller-supplied identifier wins, and the fund purchase operation is fetched only when
        // it is null, so passing one skips that repository call.
        val identifierLocal = identifier
            ?: autopaymentsExtraRepository.getFundPurchaseOperation(fundId)

        // Only the binding's primaryId is sent, not its other ids.
        return autopaymentsRepository.createAutopayments(
            binding.primaryId.value,
            identifierLocal,
            amount,
            periods
        )
    }

    private suspend fun createForDu(
        contractId: Long,
        amount: Money,
        binding: Binding,
        periods: List<AutopaymentPeriod>,
    ): List<Autopayment> {
        // The identifier comes from the contract id alone, with no lookup; for example, contract
        // 42 gives RequestIdentifier(42, ProductType.Du).
        val identifierLocal = RequestIdentifier(contractId, ProductType.Du)

        // As on the fund branch, the repository gets the binding's primaryId value, and its list
        // of created autopayments is returned unchanged.
        return autopaymentsRepository.createAutopayments(
            binding.primaryId.value,
            identifierLocal,
            amount,
            periods
        )
    }
}
