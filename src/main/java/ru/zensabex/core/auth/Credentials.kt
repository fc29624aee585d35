/*
 * Models the sign-in inputs as a closed set: phone or login with a password, or a refresh token
 * for Pincode.
 */
package ru.zensabex.core.auth

import java.io.Serializable

import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone

sealed class Credentials: Serializable {
    data class ByPhone(
        val phone: MobilePhone,
        val password: String,
    ): Credentials()

    data class ByLogin(
        val login: Login,
        val password: String,
    ): Credentials()

    data class Pincode(
        val token: RefreshToken
    ): Credentials()
}
