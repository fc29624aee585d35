/*
 * A domain exception for a rejected phone string, quoted in its message.
 */
package ru.zensabex.core.domain.value_object

import ru.zensabex.core.domain.DomainException

class InvalidPhoneException(
    val phone: String
) : DomainException("Invalid phone '$phone'")
