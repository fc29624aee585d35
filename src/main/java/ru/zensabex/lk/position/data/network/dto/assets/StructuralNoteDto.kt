/*
 * Holds a structural note's strike date, max date and coupon per observation as nullable fields
 * filled by kotlinx.serialization, then maps them to a StructuralNote.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.note.StructuralNote

@Serializable
class StructuralNoteDto : Dto<StructuralNote> {
    private var strikeDate: String? = null
    private var maxDate: String? = null
    private var couponPerObservation: Float? = null

    /**
     * Date strings are parsed with convertLocalDate only when present, and getNotNull gets the
     * class name and field name as labels for a null result.
     */
    override fun convert() = StructuralNote(
        getNotNull(strikeDate?.convertLocalDate(), "StructuralNoteDto", "strikeDate"),
        getNotNull(maxDate?.convertLocalDate(), "StructuralNoteDto", "maxDate"),
        getNotNull(couponPerObservation, "StructuralNoteDto", "couponPerObservation")
    )
}
