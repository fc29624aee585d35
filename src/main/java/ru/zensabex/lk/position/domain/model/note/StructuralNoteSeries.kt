/*
 * A named series of a structural note keyed by date, with the same range and lookup rules as
 * StructuralNoteBarrier, so an empty map throws on construction.
 */
package ru.zensabex.lk.position.domain.model.note

import java.io.Serializable

import org.joda.time.LocalDate

class StructuralNoteSeries(
    val name: String,
    val shortName: String,
    private val allMap: Map<LocalDate, Float>,
) : Serializable{
    val fromDate = allMap.keys.first()
    val toDate = allMap.keys.last()

    val values = allMap.values.toList()

    fun getValueOrLast(date: LocalDate): Float{
        return allMap.getOrDefault(date, allMap.values.lastOrNull() ?: 0f)
    }
}
