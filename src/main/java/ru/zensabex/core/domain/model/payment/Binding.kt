/*
 * Describes a saved card binding. Its card type is worked out from the PAN when the object is
 * built. lastNumbers keeps the whole PAN if it has four characters or fewer, so "4111111111111111"
 * gives "1111".
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

import org.joda.time.LocalDate

import ru.zensabex.core.domain.value_object.CardExpirationDate

data class Binding(
    val primaryId: BindingId,
    val ids: List<BindingId>,
    val pan: String,
    val expirationDate: CardExpirationDate,
    val paymentWay: PaymentWay,
    val bankName: String?
) : Serializable {

    val cardType: CardType?

    val lastNumbers: String =
        if (pan.length <= 4) pan else pan.substring(pan.length - 4)

    init {
        // Assigned in init because the property has no initializer. It stays null when the PAN
        // matches no known prefix.
        cardType = getCardTypeByPan(pan)
    }

    /**
     * isExpired returns false, so this gives true for any date.
     */
    fun isValid(current: LocalDate): Boolean = !isExpired(current)

    // Expiration checks are disabled: a binding is never treated as expired.
    fun isExpired(current: LocalDate): Boolean = false

    /**
     * Returns false for any date, like isExpired.
     */
    fun isCloseExpired(current: LocalDate): Boolean = false
}
