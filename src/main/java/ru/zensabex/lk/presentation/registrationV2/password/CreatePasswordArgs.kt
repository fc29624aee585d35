/*
 * Serializable holder that keeps JWT tokens and a PIN-creation destination together as one
 * argument.
 */
package ru.zensabex.lk.presentation.registrationV2.password

import java.io.Serializable
import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.lk.presentation.pincode.create.PinCreateDestination

class CreatePasswordArgs(
    val jwt: JwtTokens,
    val dest: PinCreateDestination,
) : Serializable
