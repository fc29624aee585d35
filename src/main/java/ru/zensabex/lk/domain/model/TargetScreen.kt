/*
 * Start destinations: two screens with no data, then guest registration steps that carry the
 * presign product and, from Requisites on, the tokens or order plus a showRegistration flag;
 * Requisites and Payment turn their fields into the next screen's arguments.
 */
package ru.zensabex.lk.domain.model

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.core.domain.model.registration.PresignProduct

import ru.zensabex.lk.domain.registration.RegAdditionalInfo
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs
import ru.zensabex.lk.presentation.zpif.requisites.RequisitesArgs

/**
 * The screen the app opens on start: login, onboarding, or the registration step the guest left
 * off at, rebuilt from the saved last screen.
 */
sealed class TargetScreen {

    /**
     * Carries no data, so a single object serves.
     */
    object Login : TargetScreen()

    object Onboarding : TargetScreen()

    /**
     * First step, knowing only the chosen product.
     */
    class Registration(val product: PresignProduct) : TargetScreen()

    class Requisites(
        val product: PresignProduct,
        val jwt: JwtTokens,
        val showRegistration: Boolean,
    ) : TargetScreen() {
        /**
         * Computed on each read, wrapping jwt in RegAdditionalInfo; showRegistration is not passed
         * on.
         */
        val args: RequisitesArgs get() = RequisitesArgs(product, RegAdditionalInfo(jwt))
    }

    class Payment(
        val product: PresignProduct,
        val jwt: JwtTokens,
        val bankRequisite: SaleDestination?,
        val showRegistration: Boolean,
    ) : TargetScreen() {
        /**
         * Computed on each read; a null bankRequisite passes through and showRegistration is left
         * out.
         */
        val args: GuestPaymentArgs get() = GuestPaymentArgs(product, jwt, bankRequisite)
    }

    /**
     * Holds the placed order in place of tokens; requisites may be null.
     */
    class PaymentConfirmation(
        val order: GuestOrder,
        val product: PresignProduct,
        val requisites: SaleDestination?,
        val showRegistration: Boolean,
    ) : TargetScreen()
}
