/*
 * Holds the request identifier, account and amount of a payment as a secure action; like the
 * agreement action, it supplies no phone number.
 */
package ru.zensabex.abaccount.domain.secure

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.payment.RequestIdentifier
import ru.zensabex.core.domain.payment.Money

class ABPaymentSecureAction(val identifier: RequestIdentifier, val account: ABAccount, val amount: Money) : SecureAction {
    override val phone: MobilePhone?
        get() = null
}
