/*
 * Holds a list of selected files as a serializable data value.
 */
package ru.zensabex.core.domain.model.qualification

import java.io.Serializable
import ru.zensabex.core.domain.model.file.FileSelected

data class QualificationResult(
    val files: List<FileSelected>
) : Serializable
