package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.core.domain.model.file.FileSelected

/**
 * Serializable arguments; file1 and file2 must be passed but may be null, while file3 and
 * requisites default to null.
 */
class AttachDocumentArgs(
    val type: DocumentsType,
    val file1 : FileSelected?,
    val file2 : FileSelected?,
    val file3 : FileSelected? = null,
    val requisites: IadArgs? = null,
) : Serializable
