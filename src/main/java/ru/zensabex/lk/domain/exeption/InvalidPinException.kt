/*
 * Declares a domain error with no fields and a fixed message, raised for an invalid pin.
 */
package ru.zensabex.lk.domain.exeption

import ru.zensabex.core.domain.DomainException

class InvalidPinException : DomainException("pin code auth exceeded")
