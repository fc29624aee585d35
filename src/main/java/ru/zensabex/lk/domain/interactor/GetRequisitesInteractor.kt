/*
 * Loads payment requisites for a purchase by passing the product id, the request id and the
 * currency code to RequisitesRepository. If JWT tokens are given, their common token is first
 * exchanged for an access token. Both dependencies default to Koin lookups, so the interactor can
 * be built without arguments.
 */
package ru.zensabex.lk.domain.interactor

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccessToken
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.select_requisites.domain.model.Requisites
import ru.zensabex.lk.select_requisites.domain.repository.RequisitesRepository

class GetRequisitesInteractor(
    private val authRepository: AuthRepository = KoinJavaComponent.get(AuthRepository::class.java),
    private val requisitesRepository: RequisitesRepository = KoinJavaComponent.get(RequisitesRepository::class.java),
) {
    suspend operator fun invoke(
        identifier: ProductId,
        request: PurchaseRequest,
        currency: Currency,
        jwt: JwtTokens? = null
    ): Requisites {
        // When jwt is null, no token exchange is made and the repository gets a null token.
        return requisitesRepository.getRequisites(
            identifier = identifier,
            request = request.id,
            currency = currency.code,
            token = jwt?.getToken()?.value,
        )
    }

    /**
     * Makes one repository call per use, so a new access token is requested on every invoke that
     * has tokens.
     */
    private suspend fun JwtTokens.getToken(): AccessToken {
        return authRepository
            .getAccessTokenByJwt(common)
            .accessToken
    }
}
