/*
 * Serializable request body holding two required strings, a phone and a promocode.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class ReferralRegisterRequestOpenDto(
    val phone: String,
    val promocode: String,
)
