/*
 * The result of a phone change; it holds the phone that was confirmed.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.value_object.MobilePhone

class ChangePhoneResult(
    val phone: MobilePhone
) : OtpResult
