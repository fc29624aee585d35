/*
 * Bundles a client's registration details into a serializable data class with value-based equality
 * and copy.
 */
package ru.zensabex.core.domain.model.registration

import java.io.Serializable

import ru.zensabex.core.domain.value_object.Inn
import ru.zensabex.core.domain.value_object.MobilePhone

/**
 * Only isTrusted has a default (false), and only inn and address accept null.
 */
data class RegistrationData(
    val isTrusted: Boolean = false,
    val esia: Boolean,
    val email: String,
    val phone: MobilePhone,
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val inn: Inn?,
    val passport: Passport,
    val address: Address?
): Serializable
