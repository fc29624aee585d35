/*
 * Events the splash view model emits to pick the first screen to open: login, registration, a
 * payment or requisites step, or onboarding, each carrying the data its destination needs.
 */
package ru.zensabex.lk.presentation.splash

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.domain.model.TargetScreen

sealed class SplashEvent {

    class ShowLogin(val isPinVisible: Boolean) : SplashEvent()

    class ShowRegistration(val product: PresignProduct) : SplashEvent()

    class ShowRegistrationPaymentConfirmation(val screen: TargetScreen.PaymentConfirmation) : SplashEvent()

    class ShowRegistrationPayment(val screen: TargetScreen.Payment) : SplashEvent()

    class ShowRequisite(val screen: TargetScreen.Requisites) : SplashEvent()

    object ShowOnboarding : SplashEvent()
}
