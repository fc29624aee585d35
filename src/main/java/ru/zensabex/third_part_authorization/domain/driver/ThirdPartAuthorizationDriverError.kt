/*
 * Domain exception carrying the given message, thrown by the AlfaId driver on an unusable
 * redirect.
 */
package ru.zensabex.third_part_authorization.domain.driver

import ru.zensabex.core.domain.DomainException

class ThirdPartAuthorizationDriverError(
    message: String,
) : DomainException(
    errorMessage = message,
)
