/*
 * Asks the server to send an SMS code for a secure action under the older scheme. The action's
 * type picks a scope string. For guest purchases, a token fetched by the restricted JWT goes along
 * with the request. Every other action sends no token.
 */
package ru.zensabex.lk.domain.interactor.otp

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.iad.domain.secure_action.ChangeEmailSecureAction
import ru.zensabex.iad.domain.secure_action.ChangeFactAddressSecureAction
import ru.zensabex.lk.data.repository.OtpRepositoryImpl
import ru.zensabex.lk.domain.repository.OtpRepository

@Deprecated("Старая схема вызова смс. В новом коде стараемся не пользоваться")
class RequestOtpInteractor(
    private val otpRepository: OtpRepository = OtpRepositoryImpl(),
    private val authRepository: AuthRepository = KoinJavaComponent.get(AuthRepository::class.java),
) {

    /**
     * The token is fetched first because the code request needs it for guest purchases. If
     * fetching it throws, no code is requested.
     */
    suspend operator fun invoke(action: SecureAction) {
        val token = getTokenAndInvestor(action)
        otpRepository.requestCode(getScope(action), token?.value)
    }

    // Only guest purchases need a token obtained from the restricted JWT
    private suspend fun getTokenAndInvestor(action: SecureAction): AccessToken? = when (action) {
        is SecureAction.GuestBuyProduct -> authRepository.getAccessTokenByJwt(action.jwt.restricted).accessToken
        else -> null
    }

    /**
     * Several actions share one scope. For example, Qualification and QualificationResending both
     * map to online-qualification, and four product actions join CollectionPurchase under
     * purchase. Any action not listed falls to the empty string.
     */
    private fun getScope(action: SecureAction): String = when (action) {
        is SecureAction.CollectionPurchase -> "purchase"
        is SecureAction.SignDocuments -> "document"
        is SecureAction.Agreement -> "agreement"
        is SecureAction.Qualification,
        is SecureAction.QualificationResending -> "online-qualification"
        is SecureAction.ChangePersonData,
        is ChangeEmailSecureAction,
        is ChangeFactAddressSecureAction -> "personal-data-change"
        is SecureAction.DuExchange,
        is SecureAction.SaleDu,
        is SecureAction.SaleForeignDu -> "strategy"
        is SecureAction.FundExchange,
        is SecureAction.SaleFund -> "fund"
        is SecureAction.IisOneClickDeduction -> "tax-deduction"
        is SecureAction.RiskProfile -> "riskprofile"
        is SecureAction.ClientBuyProduct,
        is SecureAction.GuestBuyProduct,
        is SecureAction.ClientSignProduct,
        is SecureAction.ClientSignProductForRiskProfile -> "purchase"
        else -> ""
    }
}
