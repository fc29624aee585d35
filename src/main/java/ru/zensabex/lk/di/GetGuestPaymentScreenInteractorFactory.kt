/*
 * Koin definition function that wires GetGuestPaymentScreenInteractor from eight scoped
 * dependencies. These are the config provider, the client contracts, auth and tariff repositories,
 * the feature toggler, and three interactors for the purchase banner, the guest payment method and
 * the Yandex promo. Each is fetched with scope.get by class, and the ParametersHolder is never
 * read.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.GetPurchaseBannerInteractor
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.lk.domain.interactor.registration.GetGuestPaymentMethodInteractor
import ru.zensabex.lk.domain.interactor.registration.GetGuestPaymentScreenInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.domain.repository.TariffRepository
import ru.zensabex.toggler.FeatureToggler

class GetGuestPaymentScreenInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        // The arguments are named, so their order here does not matter, but every one of the eight
        // types must be resolvable or Koin fails the whole construction.
        return GetGuestPaymentScreenInteractor(
            configProvider = scope.get(ConfigProvider::class),
            getPurchaseBannerInteractor = scope.get(GetPurchaseBannerInteractor::class),
            contractsRepository = scope.get(ClientContractsRepository::class),
            authRepository = scope.get(AuthRepository::class),
            tariffRepository = scope.get(TariffRepository::class),
            getGuestPaymentMethodInteractor = scope.get(GetGuestPaymentMethodInteractor::class),
            getYandexPromoInteractor = scope.get(GetYandexPromoInteractor::class),
            toggler = scope.get(FeatureToggler::class)
        )
    }
}
