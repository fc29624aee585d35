/*
 * Asks the requisites repository to validate a bank account, optionally with a BIC, a currency and
 * an access token. The token is fetched from the auth repository only when a JWT is given. Both
 * repositories come from Koin unless they are passed in.
 */
package ru.zensabex.lk.domain.interactor.payment

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.auth.Jwt
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository

class ValidateBankAccountInteractor(
    private val paymentRequisiteRepository: RequisitesRepository =
        KoinJavaComponent.get(RequisitesRepository::class.java),
    private val authRepository: AuthRepository = KoinJavaComponent.get(AuthRepository::class.java),
) {
    suspend operator fun invoke(
        account: String,
        currency: Currency?,
        bic: String? = null,
        jwt: Jwt? = null
    ) {
        // Without a JWT no token request is made, and validation is sent with a null token.
        val token = jwt?.let { getAccessToken(it) }
        // Currency is only sent for foreign-currency accounts
        val currencyCode = currency?.takeIf { it.isForeign }

        paymentRequisiteRepository.validateBankAccount(
            account = account,
            bic = bic,
            currency = currencyCode,
            token = token?.value
        )
    }

    private suspend fun getAccessToken(jwt: Jwt): AccessToken =
        authRepository.getAccessTokenByJwt(jwt).accessToken
}
