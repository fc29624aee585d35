/*
 * Serializable pair of offer screen content and guest purchase action, handed to the offer screen
 * through navigation.
 */
package ru.zensabex.lk.presentation.registration.success.offer

import java.io.Serializable

import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.lk.domain.model.registration.OfferScreenContent

class AdditionalOfferArgs(
    val content: OfferScreenContent,
    val action: SecureAction.GuestBuyProduct
) : Serializable
