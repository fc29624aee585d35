/*
 * Bundles the product, JWT tokens and optional bank requisite for guest payment; because it
 * implements Serializable, every field must be serializable too.
 */
package ru.zensabex.lk.presentation.registration.payment

import java.io.Serializable

import ru.zensabex.core.auth.JwtTokens
import ru.zensabex.core.domain.model.client_operations.SaleDestination
import ru.zensabex.core.domain.model.registration.PresignProduct

class GuestPaymentArgs(
    val product: PresignProduct,
    val jwt: JwtTokens,
    val bankRequisite: SaleDestination? = null
): Serializable
