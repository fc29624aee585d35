/*
 * Lists the card networks that getCardTypeByPan can recognise from a PAN prefix.
 */
package ru.zensabex.core.domain.model.payment

import java.io.Serializable

enum class CardType : Serializable {

    VISA,
    MASTERCARD,
    MIR
}
