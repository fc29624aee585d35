package ru.zensabex.lk.position.presentation.purchase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.domain.model.assets.PositionPart
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

internal class PurchaseBottomSheet : BaseBottomSheet() {

    companion object {

        /**
         * Use this factory rather than the constructor, since part and currency are only set here.
         */
        fun newInstance(part: PositionPart, currency: Currency) = PurchaseBottomSheet().apply {
            this.part = part
            this.currency = currency
        }
    }

    var part by FragmentArgumentsDelegate<PositionPart>()

    var currency by FragmentArgumentsDelegate<Currency>()

    @Composable
    override fun Content() {
        // When toPurchase yields null the composable returns early, so the sheet shows no content.
        val purchase = toPurchase(part, currency) ?: return

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both the header's close action and the content callback dismiss this sheet.
            PurchaseHeader(purchase.date, ::dismiss)
            PurchaseContent(purchase) {
                dismiss()
            }
        }
    }
}
