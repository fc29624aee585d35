/*
 * Bundle result type: Success sets success to true, while Error sets it to false and carries a
 * description.
 */
package ru.zensabex.data.documents.domain.model.document

import java.io.Serializable

sealed class DocumentBundleResponse(val success: Boolean) : Serializable {
    object Success : DocumentBundleResponse(true)
    data class Error(val errorDescription: String) : DocumentBundleResponse(false)
}
