/*
 * Produces JwtTokens from registration data synchronously, without suspending.
 */
package ru.zensabex.lk.domain.repository

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.registration.RegistrationData

interface JwtRepository {
    fun getTokens(data: RegistrationData): JwtTokens
}
