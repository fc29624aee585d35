/*
 * Serializable payment confirmation body; the code field is written under the JSON name
 * confirmationCode.
 */
package ru.zensabex.abaccount.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class ConfirmPaymentRequest(
    @SerialName("confirmationCode")
    private val code: String,
    private val referenceId: String,
    private val type: String,
) {

    /**
     * Maps the flag to the type string: true gives fund, false gives strategy.
     */
    constructor(
        code: String,
        refId: String,
        isFund: Boolean,
    ) : this(
        code = code,
        referenceId = refId,
        type = if (isFund) "fund" else "strategy",
    )
}
