/*
 * Carries an optional city, null unless given, as address context.
 */
package ru.zensabex.lk.autocomplete.model

class AddressContext (
    val city: String? = null
)
