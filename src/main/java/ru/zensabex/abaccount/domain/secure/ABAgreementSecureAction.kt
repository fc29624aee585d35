/*
 * A singleton secure action for signing the agreement; it supplies no phone number.
 */
package ru.zensabex.abaccount.domain.secure

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.model.otp.SecureAction

object ABAgreementSecureAction : SecureAction {
    override val phone: MobilePhone?
        get() = null
}
