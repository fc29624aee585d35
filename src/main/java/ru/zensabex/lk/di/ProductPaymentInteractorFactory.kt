/*
 * Builds ProductPaymentInteractor, the widest graph among these Koin definitions, from sixteen
 * dependencies resolved out of one scope. These are the repositories for fund documents,
 * purchases, contracts, payments, tariffs, dashboard, ads and bindings; the feature toggler; and
 * interactors for the purchase banner, payment method, scoped bindings, purchase currencies,
 * default amounts, day dashboard and Yandex promo. GetDayDashboardInteractor comes from
 * GetDayDashboardInteractorFactory, so this definition depends on that one being registered.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.attach_documents.data.FundDocumentRepository
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.DashboardRepository
import ru.zensabex.data.autopayments.domain.interactor.GetScopedBindingsInteractor
import ru.zensabex.data.autopayments.domain.repository.BindingsRepository
import ru.zensabex.lk.domain.interactor.GetPaymentMethodInteractor
import ru.zensabex.lk.domain.interactor.GetPurchaseBannerInteractor
import ru.zensabex.lk.domain.interactor.ProductPaymentInteractor
import ru.zensabex.lk.domain.interactor.payment.GetDefaultAmountsInteractor
import ru.zensabex.lk.domain.interactor.payment.GetPurchaseCurrenciesInteractor
import ru.zensabex.lk.domain.interactor.payment.GetYandexPromoInteractor
import ru.zensabex.lk.domain.repository.ClientContractsRepository
import ru.zensabex.lk.domain.repository.PaymentRepository
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.TariffRepository
import ru.zensabex.toggler.FeatureToggler

class ProductPaymentInteractorFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parametersDefinition: ParametersHolder): Any {
        // BindingsRepository and GetScopedBindingsInteractor are both passed in, as
        // bindingRepository and bindingsInteractor, two names that differ by a single letter. As
        // with the other factories, the ParametersHolder is unused, and any unregistered type
        // makes Koin throw before the constructor runs.
        return ProductPaymentInteractor(
            fundDocumentRepository = scope.get(FundDocumentRepository::class),
            purchaseRepository = scope.get(PurchaseRepository::class),
            contractsRepository = scope.get(ClientContractsRepository::class),
            getPurchaseBannerInteractor = scope.get(GetPurchaseBannerInteractor::class),
            getPaymentMethodInteractor = scope.get(GetPaymentMethodInteractor::class),
            bindingsInteractor = scope.get(GetScopedBindingsInteractor::class),
            paymentRepository = scope.get(PaymentRepository::class),
            getPurchaseCurrenciesInteractor = scope.get(GetPurchaseCurrenciesInteractor::class),
            getDefaultAmountsInteractor = scope.get(GetDefaultAmountsInteractor::class),
            getDayDashboardInteractor = scope.get(GetDayDashboardInteractor::class),
            tariffRepository = scope.get(TariffRepository::class),
            dashboardRepository = scope.get(DashboardRepository::class),
            adsRepository = scope.get(AdsRepository::class),
            toggler = scope.get(FeatureToggler::class),
            bindingRepository = scope.get(BindingsRepository::class),
            getYandexPromoInteractor = scope.get(GetYandexPromoInteractor::class)
        )
    }
}
