/*
 * Routes a one-time code, together with the secure action it confirms, to the handler for that
 * kind of action and returns that handler's result unchanged. Each handler is a callable
 * interactor stored in the constructor. Most are looked up in Koin by default; four are built
 * directly with their own defaults. The class keeps no state beyond these handlers, so calls need
 * no particular order and only the dispatch in invoke decides which handler runs.
 */
package ru.zensabex.lk.domain.interactor.otp

import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction

/**
 * The defaults run when an instance is created, so every Koin-resolved handler must be resolvable
 * at that moment. Tests or other callers can pass their own handlers instead.
 */
class OtpActionInteractor(
    private val signDocumentsInteractor: SignDocumentsInteractor = get(SignDocumentsInteractor::class.java),
    private val clientGuestPurchaseInteractor: ClientPurchaseInteractor = ClientPurchaseInteractor(),
    private val guestPurchaseInteractor: GuestPurchaseInteractor = get(GuestPurchaseInteractor::class.java),
    private val fundExchangeInteractor: FundExchangeInteractor = get(FundExchangeInteractor::class.java),
    private val saleInteractor: SaleInteractor = get(SaleInteractor::class.java),
    private val agreementInteractor: AgreementInteractor = get(AgreementInteractor::class.java),
    private val riskProfileInteractor: RiskProfileSavingInteractor = get(RiskProfileSavingInteractor::class.java),
    private val changePersonDataInteractor: ChangePersonDataInteractor = ChangePersonDataInteractor(),
    private val qualificationInteractor: QualificationInteractor = QualificationInteractor(),
    private val qualificationResendingInteractor: QualificationResendingInteractor = QualificationResendingInteractor(),
    private val duExchangeInteractor: DuExchangeInteractor = get(DuExchangeInteractor::class.java),
    private val saleForeignDuInteractor: SaleForeignDuInteractor = get(SaleForeignDuInteractor::class.java),
    private val collectionPaymentInteractor: CollectionPaymentInteractor = get(CollectionPaymentInteractor::class.java),
    private val clientSignProductInteractor: ClientSignProductInteractor = get(ClientSignProductInteractor::class.java),
    private val clientSignProductRiskProfileInteractor: ClientSignProductRiskProfileInteractor =
        get(ClientSignProductRiskProfileInteractor::class.java),
    private val iisOneClickDeductionInteractor: IisOneClickDeductionInteractor =
        get(IisOneClickDeductionInteractor::class.java),
) {
    // The code is passed through as given. The declared OtpResult return type lets each handler
    // return its own result subtype, such as the qualification result.
    suspend operator fun invoke(action: SecureAction, code: String): OtpResult {
        // Both sale variants share saleInteractor. Any SecureAction subtype without its own branch
        // falls to the else branch, where error throws IllegalStateException. A new action type
        // therefore needs a branch here.
        return when (action) {
            is SecureAction.GuestBuyProduct -> guestPurchaseInteractor(action, code)
            is SecureAction.ClientBuyProduct -> clientGuestPurchaseInteractor(action, code)
            is SecureAction.ClientSignProductForRiskProfile -> clientSignProductRiskProfileInteractor(action, code)
            is SecureAction.SignDocuments -> signDocumentsInteractor(action, code)
            is SecureAction.FundExchange -> fundExchangeInteractor(action, code)
            is SecureAction.SaleDu -> saleInteractor(action, code)
            is SecureAction.SaleFund -> saleInteractor(action, code)
            is SecureAction.Agreement -> agreementInteractor(action, code)
            is SecureAction.RiskProfile -> riskProfileInteractor(action, code)
            is SecureAction.ChangePersonData -> changePersonDataInteractor(action, code)
            is SecureAction.Qualification -> qualificationInteractor(action, code)
            is SecureAction.QualificationResending -> qualificationResendingInteractor(action, code)
            is SecureAction.DuExchange -> duExchangeInteractor(action, code)
            is SecureAction.SaleForeignDu -> saleForeignDuInteractor(action, code)
            is SecureAction.CollectionPurchase -> collectionPaymentInteractor(action, code)
            is SecureAction.ClientSignProduct -> clientSignProductInteractor(action, code)
            is SecureAction.IisOneClickDeduction -> iisOneClickDeductionInteractor(action, code)
            else -> error("Unsupportable action")
        }
    }
}
