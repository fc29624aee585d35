/*
 * Builds the saved requisites and an optional AB account status. invoke first reads the status,
 * which is null when the AB_ACCOUNT_SELL feature is off or the lookup fails. For an account list
 * it then loads the visible accounts together with the AB bank requisite. Last, it reads the
 * general payment requisite and pairs the result with the status.
 */
package ru.zensabex.lk.select_requisites.domain

import ru.zensabex.abaccount.domain.GetABAccountStatusInteractor
import ru.zensabex.abaccount.domain.model.ABAccountStatus
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.payment.BankPaymentRequisite
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository
import ru.zensabex.lk.select_requisites.presentation.SavedRequisite
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetSavedRequisitesInteractor(
    private val featureToggler: FeatureToggler,
    private val getABAccountStatusInteractor: GetABAccountStatusInteractor,
    private val paymentRequisiteRepository: RequisitesRepository,
) {

    suspend operator fun invoke(): Pair<SavedRequisite, ABAccountStatus?> {
        val abAccountStatus = getAbStatus()
        // The status is passed on only when it is neither an account list nor an account in creation
        val (savedAbAccounts, returnedStatus) = when (abAccountStatus) {
            is ABAccountStatus.Accounts -> {
                getSavedAccounts(abAccountStatus) to null
            }

            is ABAccountStatus.CreatingAccountInProgress -> {
                null to null
            }

            else -> null to abAccountStatus
        }
        // Not wrapped in runCatching, so a failure here propagates out of invoke.
        val savedRequisite = paymentRequisiteRepository.getPaymentRequisite()

        return SavedRequisite(savedAbAccounts, savedRequisite) to returnedStatus
    }

    /**
     * The return null inside the inline runCatching lambda exits getAbStatus itself; any exception
     * from the toggler or the interactor also yields null.
     */
    private suspend fun getAbStatus(): ABAccountStatus? {
        return runCatching {
            if (!featureToggler.isEnabled(Feature.AB_ACCOUNT_SELL)) {
                return null
            }

            getABAccountStatusInteractor()
        }.getOrNull()
    }

    private suspend fun getSavedAccounts(
        abStatus: ABAccountStatus,
    ): Pair<List<ABAccount>, BankPaymentRequisite>? {
        // If fetching the AB bank requisite throws, the saved accounts become null, and invoke
        // still returns a null status.
        return runCatching {
            val abRequisite = paymentRequisiteRepository.getABBankRequisite()
            if (abStatus is ABAccountStatus.Accounts) {
                abStatus.visibleAccounts to abRequisite
            } else {
                null
            }
        }.getOrNull()
    }
}
