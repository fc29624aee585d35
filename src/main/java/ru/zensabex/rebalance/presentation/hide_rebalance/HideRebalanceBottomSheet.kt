/*
 * Shows a bottom sheet where the user picks a reason for hiding a rebalance offer, optionally adds
 * a comment, and confirms. Content draws the sheet from the view model's state and sends reason
 * taps, comment input and the hide button to the view model. The sheet does not dismiss itself on
 * the hide tap. It waits for the view model to emit HideRebalance through viewEvents, and
 * processEvent then runs the caller's callback and closes. Create the sheet through new so that
 * this callback is set.
 */
package ru.zensabex.rebalance.presentation.hide_rebalance

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.rebalance.R
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.KeyboardButton
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.TextArea
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.isKeyboardVisible
import ru.zensabex.ui.utils.BaseViewModelFactory

class HideRebalanceBottomSheet : BaseBottomSheet() {

    /**
     * Stays the empty default unless new() replaces it. It lives only in this field and not in the
     * arguments bundle, so a sheet the system rebuilds gets the empty default.
     */
    private var onApplyClicked: () -> Unit = { }

    /**
     * Scoped to this fragment through ViewModelProvider, so one instance outlives recompositions
     * and configuration changes; the factory lambda runs only when no instance exists yet.
     */
    private val vm: HideRebalanceViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { HideRebalanceViewModel() })
            .get(HideRebalanceViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(vm)
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view never gets duplicate event handlers.
        vm.viewEvents.observe(viewLifecycleOwner, Observer(::processEvent))
    }

    @Composable
    override fun Content() {
        // Nothing is drawn until the state LiveData has a first value, because observeAsState
        // yields null before then.
        val viewState = vm.viewState.observeAsState().value ?: return

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            HeaderPrimary(
                title = LL.rebalancing_hide_offer_title,
                onCloseClick = { dismiss() },
            )

            Paragraph(
                text = LL.rebalancing_hide_offer_text,
                Styles.titleParagraph,
            )

            // A reason shows as checked only when it equals selectReason. Tapping the cell and
            // tapping its radio both call the same handler.
            for (reason in viewState.hidingReasons) {
                Cell(
                    middle = Middle.Title(reason.name),
                    right = Right.Radio(
                        checked = reason == viewState.selectReason,
                    ),
                    onClick = { vm.onReasonChange(reason = reason) },
                    onRightIconClick = { vm.onReasonChange(reason = reason) },
                    divider = true,
                )
            }

            // The comment field appears only when the selected reason has hasComment set to true;
            // with no selection it stays hidden.
            if (viewState.selectReason?.hasComment == true) {
                TextArea(
                    value = viewState.comment,
                    label = stringResource(R.string.rebalance_leave_comment),
                    onInputChange = vm::onCommentChange,
                )
            }

            Footer()
        }
    }

    @Composable
    private fun Footer() {
        // While the keyboard is open, the two-button block is swapped for a single hide button
        // padded above the keyboard. The "don't hide" button returns once the keyboard closes.
        if (!WindowInsets.isKeyboardVisible) {
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.rebalance_hide),
                ),
                onButtonClick = vm::onHideRebalance,
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.rebalance_non_hide),
                ),
                onSecondaryButtonClick = ::dismiss,
                backgroundColor = CC.background.primary,
            )
        } else {
            Box(
                modifier = Modifier.imePadding(),
                contentAlignment = Alignment.TopStart
            ) {
                KeyboardButton(
                    text = stringResource(R.string.rebalance_hide),
                    onClick = vm::onHideRebalance,
                )
            }
        }
    }

    private fun processEvent(viewEvent: HideRebalanceViewEvent) {
        when (viewEvent) {
            // The callback runs before dismiss, so the caller reacts while this sheet is still
            // attached.
            HideRebalanceViewEvent.HideRebalance -> {
                onApplyClicked()
                dismiss()
            }
        }
    }

    companion object {

        fun new(onApplyClicked: () -> Unit): HideRebalanceBottomSheet {
            return HideRebalanceBottomSheet().apply {
                this.onApplyClicked = onApplyClicked
            }
        }
    }
}
