/*
 * Deserializes the client status payload and maps it to the domain ABClient, turning the raw card
 * status string into an ABCardStatus value.
 */
package ru.zensabex.abaccount.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.abaccount.domain.model.ABCardStatus
import ru.zensabex.abaccount.domain.model.ABClient
import ru.zensabex.data.Dto

@Serializable
internal class ClientDto(
    @SerialName("cardStatusCode")
    private val cardStatusCode: String? = null,
    @SerialName("account")
    private val account: Boolean = false,
    @SerialName("questionnaireLink")
    private val questionnaireLink: String? = null,
) : Dto<ABClient> {

    override fun convert(): ABClient {
        return ABClient(
            cardStatusCode = convertCardStatusCode(cardStatusCode),
            questionnaireLink = questionnaireLink,
            account = account
        )
    }

    /**
     * Only the exact strings IN_PROGRESS and REJECT map to their own statuses; null, an absent
     * field or any other code, such as "reject" in lower case, becomes READY.
     */
    private fun convertCardStatusCode(statusCode: String?): ABCardStatus =
        when (statusCode) {
            "IN_PROGRESS" -> ABCardStatus.IN_PROGRESS
            "REJECT" -> ABCardStatus.REJECT
            else -> ABCardStatus.READY
        }
}
