/*
 * Holds an investor's address as nine component strings plus the raw source text, formats the
 * components into one line, and compares addresses by those components only. equals and hashCode
 * both leave out originalRaw, so two addresses built from differently written raw text still
 * compare equal and hash alike.
 */
package ru.zensabex.core.domain.model.user

import java.io.Serializable

/** Адрес Инвестора. */
data class InvestorAddress(
    val country: String,
    val zipCode: String,
    val region: String,
    val area: String,
    val city: String,
    val settlement: String,
    val street: String,
    val house: String,
    val flat: String,
    val originalRaw: String,
) : Serializable {
    override fun toString() = toString(", ")

    /**
     * Joins the nine components from country to flat and replaces each empty one with the
     * placeholder. For example, country "RU", an empty zipCode and region "X" begin "RU, -, X"
     * with the defaults; a blank " " is kept as it is.
     */
    fun toString(
        separator: CharSequence,
        emptyPlaceholder: String = "-",
    ): String {
        val fields: List<String> = listOf(
            country,
            zipCode,
            region,
            area,
            city,
            settlement,
            street,
            house,
            flat,
        )
        return fields.joinToString(separator = separator) { if (it.isEmpty()) emptyPlaceholder else it }
    }

    // originalRaw не участвует в сравнении
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is InvestorAddress) return false
        if (this === other) return true
        if (country != other.country) return false
        if (zipCode != other.zipCode) return false
        if (region != other.region) return false
        if (area != other.area) return false
        if (city != other.city) return false
        if (settlement != other.settlement) return false
        if (street != other.street) return false
        if (house != other.house) return false
        return flat == other.flat
    }

    /**
     * Mixes the same nine fields that equals compares, so equal addresses always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = country.hashCode()
        result = 31 * result + zipCode.hashCode()
        result = 31 * result + region.hashCode()
        result = 31 * result + area.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + settlement.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + house.hashCode()
        result = 31 * result + flat.hashCode()
        return result
    }
}
