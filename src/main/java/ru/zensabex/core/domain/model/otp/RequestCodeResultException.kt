/*
 * Throwable DomainException that carries an OtpResult under a fixed message.
 */
package ru.zensabex.core.domain.model.otp

import ru.zensabex.core.domain.DomainException

class RequestCodeResultException(
    val otpResult: OtpResult,
) : DomainException("request code result")
