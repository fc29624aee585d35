/*
 * Holds one address suggestion as a raw string, postal code, country and typed parts from region
 * down to flat, and is Serializable.
 */
package ru.zensabex.iad.domain

import java.io.Serializable

class AddressAutocomplete(
    val rawValue: String,
    val postalCode: String,
    val country: String,
    val regionWithType: String,
    val areaWithType: String,
    val cityWithType: String,
    val settlementWithType: String,
    val streetWithType: String,
    val house: String,
    val flat: String,
) : Serializable {
    /**
     * Joins the non-blank parts from region to flat with ", ", leaving out rawValue, postal code
     * and country; region "A", blank area and street "B" give "A, B".
     */
    val displayRawAddress = listOf(
        regionWithType,
        areaWithType,
        cityWithType,
        settlementWithType,
        streetWithType,
        house,
        flat
    ).filterNot { it.isBlank() }.joinToString(separator = ", ")
}
