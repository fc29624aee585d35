/*
 * Builds a StructuralNoteBarrier from a serialized barrier, passing its value map through convert
 * and then addMissedPoints before storing the result as allMap.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.note.StructuralNoteBarrier

@Serializable
internal class BarrierDto(
        private val name: String? = null,
        private val shortName: String? = null,
        private val code: String? = null,
        private val description: String? = null,
        private val values: Map<String, Float>? = null) : Dto<StructuralNoteBarrier> {

    override fun convert(): StructuralNoteBarrier {
        // The values are checked before the name, so their getNotNull check runs first.
        val valuesNotNull = values.getNotNull("SeriesDto/values")
        val valuesList = valuesNotNull.convert()
        val valuesWithMissedPoints = valuesList.addMissedPoints()

        // Only name goes through getNotNull; code, description and shortName are passed on as they
        // are, possibly null.
        return StructuralNoteBarrier(
                name = name.getNotNull("TickerDto", "name"),
                code = code,
                description = description,
                shortName = shortName,
                allMap = valuesWithMissedPoints
        )
    }

}
