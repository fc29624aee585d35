/*
 * Gathers everything a guest payment screen needs by running several independent lookups
 * concurrently in one coroutine scope and packing the results into Data. The invoke method starts
 * the IIS deduction, payment methods and optional fund tariff lookups with async. It then fetches
 * the Yandex promo directly and starts the regular banner load only if the promo brought no
 * banner. The deduction and the minimum amounts together form the payment limits. Because
 * coroutineScope is used, a failure in any child cancels the others and is rethrown from invoke.
 */
package ru.zensabex.lk.domain.interactor.registration

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.payment.ProductTariffs
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.registration.PurchaseRequest
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.config.RemoteConfig
import ru.zensabex.lk.domain.interactor.GetPurchaseBannerInteractor
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.lk.domain.model.deduction.Deduction
import ru.zensabex.lk.domain.payment.PaymentAmountLimit
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.domain.repository.TariffRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class GetGuestPaymentScreenInteractor(
    private val configProvider: ConfigProvider,
    private val getPurchaseBannerInteractor: GetPurchaseBannerInteractor,
    private val contractsRepository: ClientContractsRepository,
    private val authRepository: AuthRepository,
    private val tariffRepository: TariffRepository,
    private val getGuestPaymentMethodInteractor: GetGuestPaymentMethodInteractor,
    private val getYandexPromoInteractor: GetYandexPromoInteractor,
    private val toggler: FeatureToggler
) {

    suspend operator fun invoke(
        id: ProductId,
        type: EnlargedType,
        minAmounts: List<Money>,
        purchaseRequest: PurchaseRequest,
        jwt: JwtTokens,
        amount: Double
    ): Data = coroutineScope {

        val config = configProvider.get()
        val deductionRequest = async { getIisDeduction(purchaseRequest, type, jwt) }
        val paymentMethodsRequest = async { getGuestPaymentMethodInteractor(purchaseRequest) }
        // Fund tariffs are requested only when the product has a fundId; otherwise
        // fundTariffsRequest and the resulting tariff stay null.
        val fundTariffsRequest = id.fundId?.let {
            async { tariffRepository.getFundTariff(it) }
        }
        // The promo is awaited here, before the banner decision, so it runs while the async
        // requests above are already in flight; a null promo makes both cashback and Yandex banner
        // null.
        val yandexPromo = getYandexPromoInteractor(id, amount)
        val (yandexCashback, yandexBanner) = yandexPromo?.first to yandexPromo?.second

        // The regular purchase banner is only loaded when the Yandex promo has no banner
        val bannerRequest = if (yandexBanner == null) {
            async { getBanner(id) }
        } else null

        // A null banner means either the Yandex banner took its place or the banner lookup
        // returned nothing.
        val banner = bannerRequest?.await()
        val deduction = deductionRequest.await()
        // The deduction may be null for non-IIS products, when IIS_TYPE_3 is enabled, or when
        // there is no contract id.
        val limits = PaymentAmountLimit(minAmounts, deduction)
        val methods = paymentMethodsRequest.await()
        val fundTariffs = fundTariffsRequest?.await()

        Data(
            config = config,
            banner = banner,
            yandexBanner = yandexBanner,
            yandexCashback = yandexCashback,
            limit = limits,
            methods = methods,
            tariff = fundTariffs
        )
    }

    /**
     * This function makes network calls only after all three guards pass, and it exchanges the
     * common JWT for an access token just before asking for the contract's deduction.
     */
    private suspend fun getIisDeduction(request: PurchaseRequest, enlargedType: EnlargedType, jwt: JwtTokens): Deduction? {

        if (!enlargedType.isIis) return null
        if (toggler.isEnabled(Feature.IIS_TYPE_3)) return null
        val contractId = request.id.contractId ?: return null
        val accessToken = authRepository.getAccessTokenByJwt(jwt.common).accessToken

        return contractsRepository.getDeduction(contractId, accessToken.value)
    }

    /**
     * The two boolean flags are passed positionally, so their meaning follows
     * GetPurchaseBannerInteractor's parameter order.
     */
    private suspend fun getBanner(productId: ProductId): PurchaseBanner? = getPurchaseBannerInteractor(
        false,
        true,
        productId
    )

    /**
     * Since invoke loads banner only when yandexBanner is null, at most one of the two is ever
     * non-null.
     */
    class Data(
        val config: RemoteConfig,
        val banner: PurchaseBanner?,
        val yandexBanner: PurchaseBanner?,
        val yandexCashback: Long?,
        val limit: PaymentAmountLimit,
        val methods: List<PaymentMethod>,
        val tariff: ProductTariffs.FundTariffs?
    )
}
