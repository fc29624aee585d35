/*
 * Turns a decoded manager-estimate payload into the domain ManagerEstimate through convert().
 * Required values (id, score, finalTitle, finalText, shareContact) go through getNotNull, optional
 * texts default to empty strings, reasons are converted and ordered by position, and the type
 * string is mapped to an enum constant.
 */
package ru.zensabex.manager.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.convertError
import ru.zensabex.data.safeConvertList
import ru.zensabex.manager.domain.model.ManagerEstimate
import ru.zensabex.manager.domain.model.ManagerEstimateId
import ru.zensabex.manager.domain.model.ManagerEstimateType

/**
 * All properties are nullable with null defaults, so decoding tolerates absent keys and required
 * values are enforced only when convert() runs.
 */
@Serializable
internal class ManagerEstimateDto(
    private val id: Int? = null,
    private val score: Int? = null,
    private val type: String? = null,
    private val description: String? = null,
    private val text: String? = null,
    private val textInput: String? = null,
    private val reasons: List<ManagerEstimateReasonDto>? = null,
    private val finalTitle: String? = null,
    private val finalText: String? = null,
    private val shareContact: Boolean? = null,
) : Dto<ManagerEstimate> {
    override fun convert(): ManagerEstimate {
        // The two string arguments name the class and field passed to getNotNull for each required
        // value.
        val modelId = ManagerEstimateId(id.getNotNull("ManagerEstimateDto", "id"))
        val modelScore = score.getNotNull("ManagerEstimateDto", "score")
        // Each reason converts to a (position, reason) pair; order by position and keep the reasons
        val modelReasons = reasons
            .safeConvertList()
            .sortedBy { it.first }
            .map { it.second }
        val modelType = type.convertType()
        val modelFinalTitle = finalTitle.getNotNull("ManagerEstimateDto", "finalTitle")
        val modelFinalText = finalText.getNotNull("ManagerEstimateDto", "finalText")
        val modelShareContact = shareContact.getNotNull("ManagerEstimateDto", "shareContact")
        return ManagerEstimate(
            id = modelId,
            type = modelType,
            score = modelScore,
            description = description.orEmpty(),
            question = text.orEmpty(),
            textInput = textInput.orEmpty(),
            reasons = modelReasons,
            finalTitle = modelFinalTitle,
            finalText = modelFinalText,
            shareContact = modelShareContact,
        )
    }

    /**
     * Matching is exact and case-sensitive, so lowercase values or null reach convertError.
     */
    private fun String?.convertType(): ManagerEstimateType = when (this) {
        "CHECKBOX" -> ManagerEstimateType.CHECKBOX
        "CHIPS" -> ManagerEstimateType.CHIPS
        "EMPTY" -> ManagerEstimateType.EMPTY
        else -> convertError("Invalid ManagerEstimateType value: $this")
    }
}
