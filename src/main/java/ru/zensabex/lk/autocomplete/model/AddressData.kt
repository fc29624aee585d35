/*
 * Holds structured address fields decoded from snake_case JSON keys, each defaulting to an empty
 * string when absent; house, flat and block are exposed only as combined type-plus-value strings.
 */
package ru.zensabex.lk.autocomplete.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AddressData {
    @SerialName("postal_code") val postalCode: String? = ""
    @SerialName("city_with_type") val city: String? = ""
    @SerialName("region_with_type") val region: String? = ""
    @SerialName("area_with_type") val area: String? = ""
    @SerialName("street_with_type") val street: String? = ""
    @SerialName("settlement_with_type") val settlement: String? = ""
    @SerialName("house_type") private val houseType: String? = ""
    @SerialName("house") private val houseValue: String? = ""
    @SerialName("flat_type") private val flatType: String? = ""
    @SerialName("flat") private val flatValue: String? = ""
    @SerialName("block_type") private val blockType: String? = ""
    @SerialName("block") private val blockValue: String? = ""

    /**
     * Nulls are dropped and trim removes the stray space an empty part leaves: ("bld", "5") gives
     * "bld 5", (null, "5") gives "5", ("", "") gives "".
     */
    private fun join(s1: String?, s2: String?): String = listOfNotNull(s1, s2).joinToString(separator = " ").trim()

    val block get() = join(blockType, blockValue)
    val flat get() = join(flatType, flatValue)
    val house get() = join(houseType, houseValue)
}
