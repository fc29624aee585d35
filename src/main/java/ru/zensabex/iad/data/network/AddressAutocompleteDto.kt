/*
 * Holds one address suggestion decoded from JSON by kotlinx.serialization and turns it into the
 * domain AddressAutocomplete through convert. convert copies most fields across unchanged, maps
 * value to rawValue, and folds house, blockType and block into one house string.
 */
package ru.zensabex.iad.data.network

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.iad.domain.AddressAutocomplete

/**
 * Every field defaults to an empty string, so a key missing from the JSON yields "" rather than a
 * decode error.
 */
@Serializable
class AddressAutocompleteDto(
    private val value: String = "",
    private val postalCode: String = "",
    private val country: String = "", // "страна"
    private val regionWithType: String = "", // "регион"
    private val areaWithType: String = "", // "район"
    private val cityWithType: String = "", // "город"
    private val settlementWithType: String = "", // "поселение"
    private val streetWithType: String = "", // "улица"
    private val house: String = "", // "дом",
    private val blockType: String = "", // "тип_корпуса",
    private val block: String = "", // "корпус",
    private val flat: String = "", // "квартира",
) : Dto<AddressAutocomplete> {
    override fun convert(): AddressAutocomplete =
        AddressAutocomplete(
            rawValue = value,
            postalCode = postalCode,
            country = country,
            regionWithType = regionWithType,
            areaWithType = areaWithType,
            cityWithType = cityWithType,
            settlementWithType = settlementWithType,
            streetWithType = streetWithType,
            house = convertHouse(),
            flat = flat,
        )

    /**
     * With no house the result is empty even if a block is set. Otherwise blank parts are dropped
     * and the rest are joined with single spaces, so "12", "к", "3" gives "12 к 3".
     */
    private fun convertHouse(): String {
        if (house.isEmpty()) return ""
        return listOf(house, blockType, block).filter { it.isNotBlank() }.joinToString(" ")
    }
}
