/*
 * A domain exception that carries the rejected login and its LoginError reason.
 */
package ru.zensabex.core.domain.value_object

import ru.zensabex.core.domain.DomainException

class InvalidLoginException(
    val login: String,
    val reason: LoginError
)
    : DomainException("Invalid login '$login' format, $reason")
