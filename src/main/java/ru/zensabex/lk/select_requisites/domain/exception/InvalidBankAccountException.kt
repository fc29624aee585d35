/*
 * Signals an invalid bank account, passing its message to DomainException.
 */
package ru.zensabex.lk.select_requisites.domain.exception

import ru.zensabex.core.domain.DomainException

class InvalidBankAccountException(errorMessage: String) : DomainException(errorMessage)
