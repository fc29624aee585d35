/*
 * Turns a deserialized signing-bundle reply into the domain result, choosing the outcome only from
 * the status string.
 */
package ru.zensabex.data.documents.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.documents.domain.model.document.DocumentBundleResponse

@Serializable
class DocumentBundleResponseDto : Dto<DocumentBundleResponse> {
    private var status: String? = null
    private var errorDescription: String? = null

    override fun convert(): DocumentBundleResponse {
        // "signed" gives Success, "error" needs errorDescription via getNotNull, and any other
        // value, null included, reaches error(), which throws IllegalStateException.
        return when (status) {
            "signed" -> DocumentBundleResponse.Success
            "error" -> DocumentBundleResponse.Error(getNotNull(errorDescription, "DocumentBundleResponseDto", "errorDescription"))
            else -> error(ConvertDtoException("Unknown status, $status"))
        }
    }
}
