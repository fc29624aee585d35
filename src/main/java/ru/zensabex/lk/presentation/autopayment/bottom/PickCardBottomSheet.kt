/*
 * Shows a bottom sheet that lists saved payment cards and a "new card" option as radio cells, and
 * passes the chosen card back through a callback. The factory `new` stores the current selection,
 * the card list and the autopayment args through argument delegates and keeps the callback in a
 * plain field. Analytics is resolved lazily from Koin with a qualifier taken from args.isCreated,
 * so args must be set before analytics is first used. Opening the view logs the card count; any
 * pick calls the callback, logs an event and dismisses the sheet.
 */
package ru.zensabex.lk.presentation.autopayment.bottom

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.lk.analytics.AutopaymentDetailsAnalyticsFlow
import ru.zensabex.lk.autopayments.R
import ru.zensabex.lk.di.getFlowBy
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.common_feature.getCardDetails
import ru.zensabex.ui.common_feature.getIcon
import ru.zensabex.ui.common_feature.getName
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class PickCardBottomSheet : BaseBottomSheet() {

    private var selectedCard by FragmentArgumentsDelegate<Binding?>()
    private var availableCards by FragmentArgumentsDelegate<List<Binding>>()
    private var args by FragmentArgumentsDelegate<AutopaymentArgs>()
    /**
     * Unlike the three fields above, the callback is a plain in-memory field set only by `new`,
     * and it defaults to a no-op.
     */
    private var onSelected: (Binding?) -> Unit = {}

    /**
     * Lazy, so args is read only on first use, in onViewCreated, after `new` has filled it.
     */
    private val analytics: AutopaymentDetailsAnalyticsFlow by lazy {
        KoinJavaComponent.get(
            clazz = AutopaymentDetailsAnalyticsFlow::class.java,
            qualifier = getFlowBy(args.isCreated)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.onShowCardsShowed(availableCards.size)
    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HeaderPrimary(
                title = stringResource(id = R.string.autopayment_pick_payment_type_bottom_title),
                onCloseClick = { dismiss() }
            )
            // Cards are matched by primaryId, not by object equality. For example, with
            // selectedCard of primaryId A and cards A and B, only A's radio is on; with
            // selectedCard null, no saved card is marked.
            availableCards.forEach { card ->
                val isSelected = selectedCard?.primaryId == card.primaryId
                OneCard(card, isSelected)
            }
            // No saved card selected means the "new card" option is active
            AddCardBlock(isSelected = selectedCard == null)
        }
    }

    @Composable
    private fun OneCard(card: Binding, isSelected: Boolean) {
        val icon = card.getIcon()
        val left = Left.Illustration(icon)
        val name = card.getName(LocalContext.current)
        val right = Right.Radio(isSelected, true)
        val middle = Middle.MultilineTitle(
            title = name,
            subtitle = card.getCardDetails()
        )
        Cell(
            left = left,
            middle = middle,
            right = right,
            onClick = { onCardSelected(card) },
            onRightIconClick = { onCardSelected(card) },
            divider = false
        )
    }

    @Composable
    private fun AddCardBlock(isSelected: Boolean) {
        val icon = ImageSource.Res(
            resId = R.drawable.ic_add_card_24,
        )
        val left = Left.Illustration(icon)
        val right = Right.Radio(isSelected, true)
        val middle = Middle.Title(stringResource(R.string.autopayment_new_card_lbl))
        Cell(
            left = left,
            middle = middle,
            right = right,
            onClick = { onCardSelected(null) },
            divider = false
        )
    }

    /**
     * The callback runs before the sheet dismisses. The same analytics event with the card count
     * is sent whether a saved card or the new-card option was picked.
     */
    private fun onCardSelected(card: Binding?) {
        onSelected(card)
        analytics.onAddNewCardClickedOnBottom(availableCards.size)
        dismiss()
    }

    companion object {
        fun new(
            selectedCard: Binding?,
            availableCards: List<Binding>,
            args: AutopaymentArgs,
            onSelected: (Binding?) -> Unit = {},
        ): PickCardBottomSheet {
            // The assignments go through FragmentArgumentsDelegate, so they happen on the fresh
            // instance before it is shown.
            return PickCardBottomSheet().apply {
                this.selectedCard = selectedCard
                this.availableCards = availableCards
                this.args = args
                this.onSelected = onSelected
            }
        }
    }
}
