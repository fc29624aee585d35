/*
 * Secure action for the DFA agreement that supplies no phone of its own.
 */
package ru.zensabex.lk.dfa.domain.secure

import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.model.otp.SecureAction

object DfaAgreementSecureAction : SecureAction {
    override val phone: MobilePhone?
        get() = null
}
