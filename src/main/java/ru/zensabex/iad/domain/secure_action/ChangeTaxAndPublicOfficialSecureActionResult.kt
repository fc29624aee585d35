/*
 * Marker result returned by a successful tax and public-official change; it holds no data.
 */
package ru.zensabex.iad.domain.secure_action

import ru.zensabex.core.domain.model.otp.OtpResult

class ChangeTaxAndPublicOfficialSecureActionResult : OtpResult
