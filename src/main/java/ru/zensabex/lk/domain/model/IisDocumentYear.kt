/*
 * Groups the document files listed under one year, with the year kept as a string.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class IisDocumentYear(
    val year: String,
    val files: List<IisDocumentFile>,
) : Serializable
