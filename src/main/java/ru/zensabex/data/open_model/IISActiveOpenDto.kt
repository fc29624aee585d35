/*
 * Serializable IIS status holding two boolean flags and a contract list that may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class IISActiveOpenDto(
    val iisPurchaseAvailable: Boolean,
    val showOtherIis: Boolean,
    val contracts: List<IISActiveContractOpenDto>?
)
