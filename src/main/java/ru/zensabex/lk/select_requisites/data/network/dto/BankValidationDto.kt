/*
 * Turns a bank account validation response into a plain return when valid, otherwise into an
 * InvalidBankAccountException.
 */
package ru.zensabex.lk.select_requisites.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.lk.select_requisites.domain.exception.InvalidBankAccountException

@Serializable
class BankValidationDto : Dto<Unit> {
    private var valid: Boolean = false
    private val errors: List<Error> = emptyList()

    override fun convert() {
        // Only the first error's description is used; with no errors the message is empty.
        if (!valid) throw InvalidBankAccountException(errors.firstOrNull()?.convert().orEmpty())
    }

    @Serializable
    private class Error : Dto<String> {
        private val description: String = ""

        override fun convert(): String = description
    }
}
