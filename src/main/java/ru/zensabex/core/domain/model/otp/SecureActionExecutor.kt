/*
 * Describes an action confirmed by a code. requestCode returns a number and an optional phone, and
 * action turns the entered code into an OtpResult.
 */
package ru.zensabex.core.domain.model.otp

import java.io.Serializable

import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.value_object.MobilePhone

interface SecureActionExecutor : Serializable {

    val otpDisclaimer: DisclaimerId? get() = null

    fun showMobilePhone(): Boolean = true

    /**
     * By default, resendCode is ignored and the call returns 30 with no phone.
     */
    suspend fun requestCode(
        resendCode: Boolean,
    ): Pair<Int, MobilePhone?> =
        Pair(30, null)

    suspend fun action(
        code: String,
    ): OtpResult

    fun createAnalytics(): SecureActionAnalytics = object : SecureActionAnalytics {}
}
