/*
 * Maps a deserialized payment binding response into the domain Binding. Each nested entry converts
 * to a pair of binding id and primary flag. convert gathers these pairs, requires a non-empty list
 * with a primary entry, and builds Binding from the ids plus the card fields. Validation failures
 * go to convertError.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.BindingId
import ru.zensabex.core.domain.model.payment.PaymentWay
import ru.zensabex.core.domain.value_object.CardExpirationDate
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class BindingDto : Dto<Binding> {
    private val bindings: List<BindingIdDto>? = null
    private val pan: String? = null
    private val expirationDate: String? = null
    private val paymentWay: String? = null
    /**
     * Read from the JSON key "bankNameRu"; it is optional and passed to Binding unchanged, even
     * when null.
     */
    @SerialName("bankNameRu") private val bankName: String? = null

    @Serializable
    private class BindingIdDto : Dto<Pair<BindingId, Boolean>> {
        private val bindingId: String? = null
        private val primary: Boolean? = null

        /**
         * A null or blank id fails conversion, and a missing primary flag counts as false.
         */
        override fun convert(): Pair<BindingId, Boolean> {
            if (bindingId.isNullOrBlank()) {
                convertError("empty bindingId $bindingId")
            }
            val id = BindingId(bindingId)
            return id to (primary ?: false)
        }
    }

    override fun convert(): Binding {
        val bindingsWithPrimary = bindings.safeConvertList()
        if (bindingsWithPrimary.isEmpty()) {
            convertError("Empty binding ids")
        }
        // If several entries are flagged primary, the first in list order wins: flags false, true,
        // true pick the second id.
        val mainIdValue = bindingsWithPrimary.firstOrNull { it.second }?.first
            ?: convertError("Dont have primary id")
        return Binding(
            primaryId = mainIdValue,
            ids = bindingsWithPrimary.map { it.first },
            pan = pan.getNotNull("Binding", "pan"),
            expirationDate = CardExpirationDate(expirationDate.getNotNull("Binding", "expirationDate")),
            paymentWay = parsePaymentWay().getNotNull("Binding", "paymentWay"),
            bankName = bankName,
        )
    }

    /**
     * Matching is exact and case-sensitive, so "card" yields null, which convert then hands to
     * getNotNull for paymentWay.
     */
    private fun parsePaymentWay(): PaymentWay? = when (paymentWay) {
        "CARD" -> PaymentWay.CARD
        "GOOGLE_PAY" -> PaymentWay.GOOGLE_PAY
        "APPLE_PAY" -> PaymentWay.APPLE_PAY
        else -> null
    }
}
