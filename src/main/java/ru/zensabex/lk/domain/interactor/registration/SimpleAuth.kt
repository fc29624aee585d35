/*
 * The two simple authentication methods: a PIN code or a password.
 */
package ru.zensabex.lk.domain.interactor.registration

enum class SimpleAuth {
    PIN_CODE, PASSWORD
}
