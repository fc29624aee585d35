/*
 * Singleton domain exception with a fixed message, thrown by the AlfaId driver on login_expired.
 */
package ru.zensabex.third_part_authorization.domain.driver

import ru.zensabex.core.domain.DomainException

object ThirdPartAuthorizationRefresh : DomainException(errorMessage = "session expired")
