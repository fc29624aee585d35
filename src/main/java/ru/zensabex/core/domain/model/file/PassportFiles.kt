/*
 * Groups two required selected files with an optional third that defaults to null.
 */
package ru.zensabex.core.domain.model.file

import java.io.Serializable

class PassportFiles(
    val file1: FileSelected,
    val file2: FileSelected,
    val file3: FileSelected? = null
) : Serializable
