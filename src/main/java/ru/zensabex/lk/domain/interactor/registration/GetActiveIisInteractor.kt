/*
 * Looks up the client's active IIS contract and its advertised product, and pairs them as a
 * replenishment order item with a short product view.
 */
package ru.zensabex.lk.domain.interactor.registration

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.product.detail.toShort
import ru.zensabex.core.domain.model.registration.OrderItem
import ru.zensabex.core.domain.model.registration.toOrderItem
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.lk.domain.repository.ClientContractsRepository

class GetActiveIisInteractor (
    private val authRepository: AuthRepository,
    private val contractsRepository: ClientContractsRepository,
    private val adsRepository: AdsRepository,
    private val dashboardRepository: DashboardRepository,
) {
    /**
     * Any exception in the chain is swallowed and yields null, the same result as having no active
     * contract.
     */
    suspend operator fun invoke(jwt: JwtTokens) = runCatching { get(jwt) }.getOrNull()

    private suspend fun get(jwt: JwtTokens): Pair<OrderItem, ShortAdsProduct>? {
        // Exchanges the restricted JWT for an access token, which the contract calls below use.
        val token = authRepository.getAccessTokenByJwt(jwt.restricted).accessToken
        // Only the first element of the returned pair is used, as the contract id.
        val id = contractsRepository.getActiveIisId(token.value)?.first ?: return null

        val iis = dashboardRepository.getContractInfo(id.value, token = token.value)
        val product = adsRepository.getFullAdsProduct(iis.identifier).toShort()
        return iis.toOrderItem(iis.purchaseRequest, replenish = true) to product
    }
}
