/*
 * An empty result marking that an actual address change succeeded.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.OtpResult

class ChangeFactAddressResult : OtpResult
