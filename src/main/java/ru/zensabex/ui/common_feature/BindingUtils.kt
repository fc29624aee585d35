/*
 * Builds display text and icons for a saved payment binding from its payment way, card type, bank
 * name, last digits and expiry date. The dated details variant adds an expiry warning to the plain
 * details, which combine the masked digits and the month/year string.
 */
package ru.zensabex.ui.common_feature

import android.content.Context
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.domain.model.payment.CardType
import ru.zensabex.core.domain.model.payment.PaymentWay
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.ImageSource

/**
 * Payment way is checked before card type, so a Google Pay binding shows the Google Pay icon even
 * when its card type is VISA.
 */
fun Binding.getIcon(): ImageSource =
    when {
        paymentWay == PaymentWay.GOOGLE_PAY -> ImageSource.Res(R.drawable.ic_google_pay)
        paymentWay == PaymentWay.APPLE_PAY -> ImageSource.Res(R.drawable.ic_apple_pay)
        cardType == CardType.VISA -> ImageSource.Res(R.drawable.ic_visa)
        cardType == CardType.MIR -> ImageSource.Res(R.drawable.ic_mir)
        cardType == CardType.MASTERCARD -> ImageSource.Res(R.drawable.ic_mastercard)
        else -> ImageSource.Res(R.drawable.ic_payment_card)
    }

fun Binding.getName(ctx: Context): String {
    val card = cardType.getNameResId(ctx)
    val emptyString = ctx.getString(R.string.empty)
    return when (paymentWay) {
        // The bank name wins over the card brand name; the generic card label is used only when
        // both are null.
        PaymentWay.CARD -> bankName ?: card ?: ctx.getString(R.string.card)
        PaymentWay.GOOGLE_PAY -> card ?: emptyString
        PaymentWay.APPLE_PAY -> card ?: emptyString
    }
}

fun Binding.getCard4(): String = "*$lastNumbers"

fun Binding.getDates(): String = "${expirationDate.month}/${expirationDate.shortYear}"

fun Binding.getCardDetails(): String =
    when (paymentWay) {
        PaymentWay.CARD -> "${getCard4()} ${getDates()}"
        PaymentWay.GOOGLE_PAY -> getDates()
        PaymentWay.APPLE_PAY -> ""
    }

fun Binding.getCardDetails(
    ctx: Context,
    today: LocalDate,
): String {
    val skipTxt =
        when {
            // Expiry is checked before near-expiry, so an expired card gets only the expired
            // suffix.
            isExpired(today) -> " - ${ctx.getString(R.string.autopayment_card_expired)}"
            isCloseExpired(today) -> " - ${ctx.getString(R.string.autopayment_card_close_expired)}"
            else -> ""
        }

    return "${getCardDetails()}$skipTxt"
}

private fun CardType?.getNameResId(ctx: Context): String? {
    val resId =
        when (this) {
            CardType.MIR -> R.string.MIR
            CardType.VISA -> R.string.visa
            CardType.MASTERCARD -> R.string.mastercard
            // A null card type returns null before any string lookup, so callers can fall back to
            // another label.
            null -> return null
        }
    return ctx.getString(resId)
}
