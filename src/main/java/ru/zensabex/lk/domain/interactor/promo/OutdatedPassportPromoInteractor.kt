/*
 * Decides whether to show the outdated-passport promo: it is shown only when the investor has no
 * valid passport and no data-change request has been started.
 */
package ru.zensabex.lk.domain.interactor.promo

import org.koin.java.KoinJavaComponent
import ru.zensabex.iad.domain.interactor.ChangeDataOperationInteractor
import ru.zensabex.lk.domain.repository.InvestorRepository

class OutdatedPassportPromoInteractor(
    private val investorRepository: InvestorRepository = KoinJavaComponent.get(InvestorRepository::class.java, null),
    private val changeDataOperationInteractor: ChangeDataOperationInteractor =
        KoinJavaComponent.get(ChangeDataOperationInteractor::class.java, null),
) {

    suspend operator fun invoke(): Boolean {
        val hasValidPassport = investorRepository.getInvestorDocumentsStatus().hasValidPassport
        val changeRequestStarted = changeDataOperationInteractor.invoke()

        return !hasValidPassport && !changeRequestStarted
    }
}
