/*
 * Serializable id and display name of one document file.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

data class IisDocumentFile(
    val id: String,
    val name: String,
) : Serializable
