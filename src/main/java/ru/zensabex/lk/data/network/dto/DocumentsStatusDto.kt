/*
 * Deserializes a documents status with an optional valid flag and message, then converts it into
 * the domain DocumentsStatus used by the user model.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.user.DocumentsStatus
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class DocumentsStatusDto : Dto<DocumentsStatus> {

    @SerialName("valid")
    val valid: Boolean? = null

    @SerialName("message")
    val message: String? = null

    override fun convert(): DocumentsStatus {
        // Only valid goes through getNotNull, with this class and field name; a missing message
        // becomes an empty string.
        return DocumentsStatus(
            hasValidPassport = valid.getNotNull("DocumentsStatusDto", "valid"),
            message = message.orEmpty()
        )
    }

}
