/*
 * Maps a card number to its network by its leading digits, and returns null when no prefix
 * matches.
 */
package ru.zensabex.core.domain.model.payment

fun getCardTypeByPan(number: String): CardType? {
    var result: CardType? = null
    // Branches are tried in order and the first match wins. For example, "5536" gives MASTERCARD,
    // "2200" gives MIR, and an empty string gives null.
    when {
        number.startsWith("4") -> {
            result = CardType.VISA
        }
        number.startsWith("5") ||
                number.startsWith("6304") ||
                number.startsWith("6759") ||
                number.startsWith("6761") -> {
            result = CardType.MASTERCARD
        }
        number.startsWith("22") -> {
            result = CardType.MIR
        }
    }
    return result
}
