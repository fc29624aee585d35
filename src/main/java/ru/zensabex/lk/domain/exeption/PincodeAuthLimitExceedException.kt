/*
 * Declares a domain error with no fields and a fixed message, raised when the pin code auth limit
 * is exceeded.
 */
package ru.zensabex.lk.domain.exeption

import ru.zensabex.core.domain.DomainException

class PincodeAuthLimitExceedException : DomainException("pin code auth exceeded")
