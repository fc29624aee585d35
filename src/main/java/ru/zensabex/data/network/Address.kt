/*
 * Serializable address model for network payloads. Every field is nullable and defaults to null,
 * so JSON keys that are absent decode without error.
 */
package ru.zensabex.data.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class Address(
    val postalCode:   String? = null,
    @SerialName("full")
    val fullAddress:  String? = null,
    val country:      String? = null,
    val region:       String? = null,
    val city:         String? = null,
    val street:       String? = null,
    val settlement:   String? = null,
    @SerialName("cityDistrict")
    val district:     String? = null,
    val house:        String? = null,
    val block:        String? = null,
    val flat:         String? = null,
)
