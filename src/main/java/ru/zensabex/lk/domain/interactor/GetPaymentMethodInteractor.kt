/*
 * Builds the ordered list of payment methods offered for a request by walking the remotely
 * configured method order and letting a private helper per method append zero or more entries to
 * one shared mutable list. Collection requests skip SBP and AB accounts. A final pass removes
 * acquiring methods when acquiring is disabled.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.abaccount.domain.ABAccountRepository
import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.PaymentMethodConfig
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.config.RemoteConfig
import ru.zensabex.lk.domain.interactor.payment.GetMerchantIdInteractor

/**
 * Provides list of available payment methods.
 */
public class GetPaymentMethodInteractor(
    private val getMerchantIdInteractor: GetMerchantIdInteractor,
    private val clock: Clock,
    private val configProvider: ConfigProvider,
    private val sbpInteractor: GetSbpInteractor,
    private val bindingsInteractor: GetScopedBindingsInteractor,
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor,
    private val abAccountRepository: ABAccountRepository
) {

    /**
     * The result keeps the configured order; for example, a config of [NEW_CARD, SBP] with
     * isCollection true yields only NewCard.
     */
    public suspend operator fun invoke(
        requestId: RequestIdentifier,
        isCollection: Boolean = false,
        acquiringEnabled: Boolean = true,
        id: ProductId
    ): List<PaymentMethod> {
        val list = mutableListOf<PaymentMethod>()
        val paymentMethodOrder = configProvider.get().paymentTypeOrder
        paymentMethodOrder.forEach { paymentMethod ->
            if (isCollection && !isAvailableForCollection(paymentMethod)) {
                // Skips only this config entry and continues with the next one.
                return@forEach
            }
            when (paymentMethod) {
                PaymentMethodConfig.SBP -> addSbp(list)
                PaymentMethodConfig.GOOGLE_PAY -> addGooglePay(list, requestId)
                PaymentMethodConfig.REQUISITE -> list += PaymentMethod.Requisite
                PaymentMethodConfig.NEW_CARD -> list += PaymentMethod.NewCard
                PaymentMethodConfig.BINDINGS -> addBindings(list, clock)
                PaymentMethodConfig.ABACCOUNT -> addABAccounts(list, id)
            }
        }
        // With acquiringEnabled true every entry is kept; with false, only entries whose
        // isAcquiring is false remain.
        return list.filter { acquiringEnabled || !it.isAcquiring }
    }

    private fun isAvailableForCollection(paymentMethod: PaymentMethodConfig): Boolean {
        return !listOf(
            PaymentMethodConfig.SBP,
            PaymentMethodConfig.ABACCOUNT
        ).contains(paymentMethod)
    }

    private suspend fun addABAccounts(list: MutableList<PaymentMethod>, id: ProductId) {
        // Products on the AB payment blacklist get no AB account entries at all.
        if (abAccountRepository.getAbPaymentBlacklistProducts().contains(id)) return
        // A failing status lookup is turned into null, so this method then adds nothing instead of
        // failing the whole list.
        val status = runCatching { getABAccountStatusInteractor() }.getOrNull() ?: return
        // Only the Accounts status yields entries, one per visible account.
        if (status !is ABAccountStatus.Accounts) return
        for (account in status.visibleAccounts) {
            list += PaymentMethod.ABAccount(account)
        }
    }

    private suspend fun addBindings(list: MutableList<PaymentMethod>, clock: Clock) {
        // The date is read once, so every binding is checked against the same day.
        val date = clock.nowLocalDate()
        list += bindingsInteractor.invoke()
            .filter { it.isValid(date) }
            .map { PaymentMethod.Binding(it) }
    }

    private suspend fun addGooglePay(list: MutableList<PaymentMethod>, requestId: RequestIdentifier) {
        val merchantId = getMerchantIdInteractor(requestId)
        // A null or empty merchant id means no Google Pay entry is offered.
        if (!merchantId.isNullOrEmpty()) {
            list += PaymentMethod.GooglePay(merchantId)
        }
    }

    private suspend fun addSbp(list: MutableList<PaymentMethod>) {
        val rrs = sbpInteractor.invoke()
        // The whole non-empty result is wrapped in a single SBP entry rather than one entry per
        // item.
        if (rrs.isNotEmpty()) {
            list += PaymentMethod.SBP(rrs)
        }
    }
}
