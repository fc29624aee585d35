/*
 * Lists the one-shot navigation and dialog events that the login flow sends to its view. Some
 * events carry data, such as the product for the phone step, the secure action for OTP, the token
 * and login type for PIN setup, and the alert to show. The rest are plain signals.
 */
package ru.zensabex.lk.presentation.login

import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.lk.analytics.flow.LoginType

sealed class LoginViewEvents {
    class ToPhoneStep(val product: PresignProduct) : LoginViewEvents()
    class Otp(val action: SecureAction) : LoginViewEvents()
    object Back : LoginViewEvents()
    object Close : LoginViewEvents()
    class ShowSetPinCode(
        val analyticsType: LoginType,
        val token: String
    ) : LoginViewEvents()
    object ShowRecoveryForm : LoginViewEvents()
    class ShowTechAlert(val alert: TechAlert) : LoginViewEvents()
    object ShowBlockedUserWarning : LoginViewEvents()
    object ShowAttachDocuments : LoginViewEvents()
    object ShowPassportScannerAlert : LoginViewEvents()
    object RegMethodOffer : LoginViewEvents()
}
