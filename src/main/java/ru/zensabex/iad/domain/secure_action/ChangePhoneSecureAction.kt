/*
 * The constructor is internal, so only code in this module can create the action with its access
 * token.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.value_object.MobilePhone

class ChangePhoneSecureAction internal constructor(
    override val phone: MobilePhone,
    val accessToken: String
) : SecureAction
