/*
 * Describes an OTP-confirmed login with its credentials, resend timeout and the phone the code
 * goes to.
 */
package ru.zensabex.lk.domain.auth

import ru.zensabex.core.auth.Credentials
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone

class AuthSecureAction(
    val credentials: Credentials,
    val reissueTtl: Int,
    private val mobilePhone: MobilePhone?
) : SecureAction {

    /**
     * An explicit phone wins; otherwise only ByPhone credentials supply one, so a login-based
     * action without a phone gives null.
     */
    override val phone: MobilePhone?
        get() = mobilePhone ?: (credentials as? Credentials.ByPhone)?.phone
}
