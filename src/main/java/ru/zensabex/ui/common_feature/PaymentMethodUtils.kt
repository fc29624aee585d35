/*
 * Gives each payment method variant an icon and a display name. Saved bindings reuse the binding
 * helpers, and an account method prefers a remote image of its first card over a local icon.
 */
package ru.zensabex.ui.common_feature

import android.content.Context
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.ImageSource

fun PaymentMethod.getPaymentIcon(): ImageSource =
    when (this) {
        is PaymentMethod.GooglePay -> ImageSource.Res(R.drawable.ic_white_gpay)
        is PaymentMethod.SBP -> ImageSource.Res(R.drawable.ic_sbp_small)
        is PaymentMethod.Binding -> binding.getIcon()
        is PaymentMethod.NewCard -> ImageSource.Res(R.drawable.ic_payment_new_card)
        is PaymentMethod.Requisite -> ImageSource.Res(R.drawable.ic_payment_requisite)
        is PaymentMethod.ABAccount -> getAccountIcon()
    }

/**
 * An empty card list has no first element, so the local account icon is used; otherwise the first
 * entry is loaded as a remote image.
 */
private fun PaymentMethod.ABAccount.getAccountIcon(): ImageSource =
    account.cards.firstOrNull()?.let { ImageSource.Remote(it) }
        ?: ImageSource.Res(R.drawable.ic_payment_abaccout)

fun PaymentMethod.getName(context: Context): String =
    when (this) {
        is PaymentMethod.Requisite -> context.getString(R.string.bank_transfer)
        is PaymentMethod.NewCard -> context.getString(R.string.new_card)
        is PaymentMethod.GooglePay -> context.getString(R.string.google_pay)
        is PaymentMethod.Binding -> binding.getName(context)
        is PaymentMethod.SBP -> context.getString(R.string.sbp)
        is PaymentMethod.ABAccount -> account.name
    }
