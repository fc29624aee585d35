/*
 * Empty marker result that is returned after a requisites change completes.
 */
package ru.zensabex.iad_requisites.domain.secure_action

import ru.zensabex.core.domain.model.otp.OtpResult

class ChangeRequisitesResult : OtpResult
