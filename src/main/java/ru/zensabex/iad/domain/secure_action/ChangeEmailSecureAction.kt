/*
 * Carries the phone and the new email address that an email change confirmed by a one-time code
 * needs.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone

class ChangeEmailSecureAction(
    override val phone: MobilePhone,
    val email: String
) : SecureAction
