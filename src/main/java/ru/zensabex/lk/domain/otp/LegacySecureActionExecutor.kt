/*
 * Adapts a SecureAction to the SecureActionExecutor contract, so it can request a code, submit it,
 * and pick the disclaimer and analytics for that action. requestCode first runs the OTP request
 * interactor for the action and then builds its result from the base implementation. action sends
 * the entered code, together with the same action, to the action interactor. The disclaimer and
 * the analytics object are both chosen by the action's subtype, and unlisted subtypes get a
 * default.
 */
package ru.zensabex.lk.domain.otp

import ru.zensabex.core.domain.model.product.FundId
import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.otp.SecureActionAnalytics
import ru.zensabex.core.domain.model.otp.SecureActionExecutor
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.data.risk_profile.analytics.RiskProfileFlow
import ru.zensabex.lk.domain.interactor.otp.OtpActionInteractor
import ru.zensabex.lk.domain.interactor.otp.RequestOtpInteractor

/**
 * Адаптер для конвертации действий в коды
 */
class LegacySecureActionExecutor(
    private val action: SecureAction,
    private val requestOtpInteractor: RequestOtpInteractor = RequestOtpInteractor(),
    private val otpActionInteractor: OtpActionInteractor = OtpActionInteractor(),
    private val riskProfileFlow: RiskProfileFlow = KoinJavaComponent.get(RiskProfileFlow::class.java),
    private val qualificationFlow: QualificationAnalyticsFlow = KoinJavaComponent.get(QualificationAnalyticsFlow::class.java)
) : SecureActionExecutor {

    /**
     * Calls the OTP request interactor for the action before delegating to the base requestCode.
     * resendCode is passed only to the base, so the interactor runs on both first sends and
     * resends.
     */
    override suspend fun requestCode(resendCode: Boolean): Pair<Int, MobilePhone?> {
        requestOtpInteractor(action)
        val result = super.requestCode(resendCode)
        // For a guest purchase, the phone stored in the action replaces the base phone and the Int
        // is kept, so (60, null) becomes (60, action.phone). Other actions return the base pair
        // unchanged.
        return if (action is SecureAction.GuestBuyProduct) result.first to action.phone else result
    }

    /**
     * Submits the code with the action given at construction and returns the interactor's result
     * as is.
     */
    override suspend fun action(code: String): OtpResult {
        return otpActionInteractor(action, code)
    }

    /**
     * Actions not listed here yield null. Qualification and QualificationResending share one
     * disclaimer.
     */
    override val otpDisclaimer: DisclaimerId? get() = when (action) {
        is SecureAction.GuestBuyProduct -> DisclaimerId.Otp(action.product.id, action.product.type)
        is SecureAction.ClientBuyProduct -> DisclaimerId.Otp(action.id, action.type)
        is SecureAction.FundExchange -> DisclaimerId.ExchangeOtp(FundId(action.sourceFundId), FundId(action.targetFundId))
        is SecureAction.DuExchange -> DisclaimerId.DuExchangeOtp
        is SecureAction.SaleDu -> DisclaimerId.SaleOtp(action.source.product.productId, action.source.product.type)
        is SecureAction.SignDocuments -> DisclaimerId.SignDocument
        is SecureAction.RiskProfile -> DisclaimerId.RiskProfile(action.qualified)
        is SecureAction.Qualification -> DisclaimerId.QualificationOtp
        is SecureAction.QualificationResending -> DisclaimerId.QualificationOtp
        is SecureAction.ChangePersonData -> DisclaimerId.ChangePersonData
        is SecureAction.SaleForeignDu -> DisclaimerId.SaleOtp(action.identifier, action.type)
        is SecureAction.CollectionPurchase -> DisclaimerId.CollectionPurchase(ads = action.collection.products.map { it.analyticsProduct })
        is SecureAction.ClientSignProduct -> DisclaimerId.Otp(action.identifier, action.type)
        is SecureAction.ClientSignProductForRiskProfile -> DisclaimerId.Otp(action.identifier, action.type)
        is SecureAction.IisOneClickDeduction -> DisclaimerId.TaxDeduction
        else -> null
    }

    /**
     * RiskProfile and Qualification reuse the injected flow fields, so repeated calls return the
     * same instance. The other listed subtypes get a new analytics object on each call, and
     * unlisted subtypes use the base implementation.
     */
    override fun createAnalytics() = when (action) {
        is SecureAction.ClientBuyProduct -> ClientBuyProductAnalytics(action)
        is SecureAction.GuestBuyProduct -> GuestBuyProductAnalytics(action)
        is SecureAction.CollectionPurchase -> CollectionPurchaseAnalytics(action.collection)
        is SecureAction.RiskProfile -> riskProfileFlow
        is SecureAction.Qualification -> qualificationFlow
        is SecureAction.IisOneClickDeduction -> IisOneClickDeductionAnalytics(action.productName)
        else -> super.createAnalytics()
    }
}
