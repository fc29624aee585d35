/*
 * Sealed set of registration destinations: ToForm carries form arguments and To3Step guest payment
 * arguments, each mapped to one navigation direction.
 */
package ru.zensabex.lk.presentation.registration

import ru.zensabex.lk.presentation.registration.form.RegistrationArgs
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs

sealed class RegNavigationEvent {

    class ToForm(val args: RegistrationArgs) : RegNavigationEvent()
    class To3Step(val args: GuestPaymentArgs) : RegNavigationEvent()
}
