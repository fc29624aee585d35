/*
 * Breakdown of structure items by issuer, industry, asset type, country and currency, plus grouped
 * industry entries, with lookup of one list by StructureType.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

data class DetailStructure(
    val issuer: List<ValueStructureItem>,
    val industry: List<ValueStructureItem>,
    val assetType: List<ValueStructureItem>,
    val country: List<ValueStructureItem>,
    val currency: List<ValueStructureItem>,
    val groupIndustry: List<GroupValueStructureItem>,
) : Serializable {
    /**
     * This when has no else branch, so it covers every StructureType; groupIndustry has no type
     * here and is read only through its property.
     */
    fun getByType(type: StructureType) = when (type) {
        StructureType.ISSUER -> issuer
        StructureType.INDUSTRY -> industry
        StructureType.ASSET -> assetType
        StructureType.COUNTRY -> country
        StructureType.CURRENCY -> currency
    }

    // groupIndustry is not taken into account
    val isEmpty = listOf(currency, industry, country, issuer, assetType).all { it.isEmpty() }
}
