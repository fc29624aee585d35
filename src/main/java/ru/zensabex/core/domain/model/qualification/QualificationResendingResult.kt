/*
 * Pairs a questionnaire id with selected files in a serializable data holder.
 */
package ru.zensabex.core.domain.model.qualification

import java.io.Serializable
import ru.zensabex.core.domain.model.file.FileSelected

data class QualificationResendingResult(
    val questionnaireId: String,
    val files: List<FileSelected>,
) : Serializable
