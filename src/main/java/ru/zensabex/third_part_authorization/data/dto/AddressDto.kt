/*
 * Holds an address decoded by kotlinx.serialization, split into parts from zip code to flat, plus
 * a whole-address string.
 */
package ru.zensabex.third_part_authorization.data.dto

import kotlinx.serialization.Serializable

@Serializable
internal class AddressDto {
    /**
     * Each field defaults to null, so keys missing from the input are allowed.
     */
    val zipCode: String? = null
    val region: String? = null
    val area: String? = null
    val city: String? = null
    val settlement: String? = null
    val street: String? = null
    val house: String? = null
    val building: String? = null
    val frame: String? = null
    val flat: String? = null
    val fullAddress: String? = null
}
