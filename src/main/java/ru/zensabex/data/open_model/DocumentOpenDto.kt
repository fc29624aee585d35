/*
 * Serializable reference to a customer document by its numeric id, with a nullable name and
 * description.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class DocumentOpenDto(val customerDocumentId: Long, val name: String?, val description: String?)
