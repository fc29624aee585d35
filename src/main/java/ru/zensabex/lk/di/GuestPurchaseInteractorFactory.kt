/*
 * Supplies a Koin definition lambda that builds a GuestPurchaseInteractor from seven dependencies
 * resolved in the calling scope, covering guest-buy analytics, purchase and registration
 * repositories, auth, CRM events, order lookup and passport images.
 */
package ru.zensabex.lk.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.core.domain.repository.AuthRepository
import ru.zensabex.lk.analytics.flow.GuestBuyAnalyticsFlow
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.interactor.otp.GuestPurchaseInteractor
import ru.zensabex.lk.domain.interactor.product.GetOrderItemInteractor
import ru.zensabex.lk.domain.repository.PurchaseRepository
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository

/**
 * Each get resolves its type from the receiver scope and throws if that type has no definition, so
 * all seven must be registered wherever this factory runs, including the passport-scanner
 * repository from another package.
 */
val GuestPurchaseInteractorFactory: Scope.(ParametersHolder) -> GuestPurchaseInteractor = {
    GuestPurchaseInteractor(
        guestBuyFlowAnalytics = get<GuestBuyAnalyticsFlow>(),
        purchaseRepository = get<PurchaseRepository>(),
        registrationRepository = get<RegistrationRepository>(),
        authRepository = get<AuthRepository>(),
        sendCrmEventInteractor = get<SilentSendCrmEventInteractor>(),
        getOrderItemInteractor = get<GetOrderItemInteractor>(),
        passportImageRepository = get<PassportImageRepository>()
    )
}
