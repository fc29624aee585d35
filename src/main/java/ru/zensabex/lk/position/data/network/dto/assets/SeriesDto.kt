/*
 * Builds a StructuralNoteSeries from a series payload; every field is nullable so deserialization
 * can leave it unset, and each one is checked only when convert runs.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.note.StructuralNoteSeries

@Serializable
class SeriesDto : Dto<StructuralNoteSeries> {
    private var shortName: String? = null
    private var name: String? = null
    private var values: Map<String, Float>? = null

    override fun convert(): StructuralNoteSeries {
        // The local val shadows the mutable nullable property, so the checked non-null map is what
        // convert and addMissedPoints receive below.
        val values = getNotNull(values, "SeriesDto/values")

        return StructuralNoteSeries(
            name.getNotNull("SeriesDtoV2/name"),
            shortName.getNotNull("SeriesDtoV2/shortName"),
            values.convert().addMissedPoints()
        )
    }
}
