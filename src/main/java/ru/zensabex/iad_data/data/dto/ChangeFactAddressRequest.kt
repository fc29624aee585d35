/*
 * Serializable request body that sends a FactAddress as residentialAddress, with a signature.
 */
package ru.zensabex.iad_data.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal class ChangeFactAddressRequest(
    val residentialAddress: FactAddress,
    val signature: String
)
