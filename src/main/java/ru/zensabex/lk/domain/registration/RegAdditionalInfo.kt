/*
 * Serializable holder for JWT tokens, constructible only within this module.
 */
package ru.zensabex.lk.domain.registration

import ru.zensabex.core.auth.JwtTokens
import java.io.Serializable

class RegAdditionalInfo internal constructor(
  val jwt: JwtTokens
) : Serializable
