/*
 * Wraps a detail structure with news ids keyed by issuer string, so callers get one structure
 * type's items and matching news together.
 */
package ru.zensabex.core.domain.model.structure

import java.io.Serializable

import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.ValueStructureItem
import ru.zensabex.core.domain.model.news.NewsId

class InvestIdeaProductStructure(
    val structure: DetailStructure,
    val issuersNews: Map<String, NewsId> = emptyMap()
) : Serializable {

    fun isNotEmpty(type: StructureType) = structure.getByType(type).isNotEmpty()

    /**
     * Only ISSUER carries news; every other type yields an empty map.
     */
    fun getNewsByType(type: StructureType): Map<String, NewsId> = when (type) {
        StructureType.ISSUER -> issuersNews
        else -> emptyMap()
    }

    fun getMore(type: StructureType): Pair<List<ValueStructureItem>, Map<String, NewsId>> =
        structure.getByType(type) to getNewsByType(type)
}
