/*
 * A named barrier level stored as date-to-value pairs, where fromDate and toDate are the first and
 * last keys in map order, so an empty map throws on construction.
 */
package ru.zensabex.lk.position.domain.model.note

import java.io.Serializable

import org.joda.time.LocalDate

class StructuralNoteBarrier(
    val name: String,
    val code: String?,
    val description: String?,
    val shortName: String?,
    private val allMap: Map<LocalDate, Float>,
) : Serializable{
    val fromDate = allMap.keys.first()
    val toDate = allMap.keys.last()

    val values = allMap.values.toList()

    /**
     * Returns the value for that exact date, else the map's last value: with {Jan 1→1, Feb 1→2},
     * Jan 15 gives 2.
     */
    fun getValueOrLast(date: LocalDate): Float{
        return allMap.getOrDefault(date, allMap.values.lastOrNull() ?: 0f)
    }
}
