/*
 * Shows a bottom sheet that lists the non-custom reasons from the view model's state as radio
 * cells, with accept and decline buttons below them. Taps on a cell go to the view model. The
 * sheet then redraws from the observed state and checks the reason whose id matches the selected
 * one. The sheet leaves only through view events: NavigateBack dismisses it and SellDu navigates
 * onward with the event's arguments.
 */
package ru.zensabex.lk.sell_product.presentation.du_reasons

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.zensabex.lk.sell_product.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.Hintable

internal class SelectDuReasonBottomSheet : BaseBottomSheet() {

    private val args by navArgs<SelectDuReasonBottomSheetArgs>()

    private val navController: NavController
        get() = findNavController()

    /**
     * Koin creates the view model lazily and passes args.args as its parameter, so the navigation
     * arguments must be present when the view model is first used.
     */
    private val viewModel: SelectDuReasonViewModel by viewModel { parametersOf(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // and a recreated view does not add a second observer.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun Content() {
        // The state is null until viewState first emits, so the header shows an empty title and
        // the list stays empty.
        val state = viewModel.viewState.observeAsState()
        Column {
            HeaderPrimary(title = state.value?.reasons?.title ?: "", onCloseClick = ::dismiss)
            // A weight of 1f gives the list the remaining height, so it scrolls while the buttons
            // stay at the bottom.
            Column(modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
            ) {
                // Reasons are matched by id, not by instance, and when nothing is selected no cell
                // is checked.
                state.value?.let {
                    // Custom reasons are not offered in this list
                    it.reasons.reasons.filter { reason -> reason.isCustom.not() }.forEach { reason ->
                        SelectElement(
                            reason.title,
                            it.selected?.id == reason.id
                        ) {
                            viewModel.onReasonSelected(reason)
                        }
                    }
                }
            }
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.sell_du_reasons_accept)
                ),
                onButtonClick = viewModel::onAcceptClicked,
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(id = R.string.sell_du_reasons_decline)
                ),
                onSecondaryButtonClick = viewModel::onRefuseClicked
            )
        }
    }

    @Composable
    private fun SelectElement(
        displayText: String,
        isSelected: Boolean,
        onElementClicked: () -> Unit
    ) {
        // The row click and the radio click call the same callback, so both select the reason; the
        // Hintable target is ignored.
        Cell(
            middle = Middle.Title(displayText),
            right = Right.Radio(checked = isSelected),
            onClick = {
                onElementClicked()
            },
            onRightIconClick = { _: Hintable.Target ->
                onElementClicked()
            }
        )
    }

    /**
     * SellDu navigates through the generated directions action and passes the event's args on
     * unchanged.
     */
    private fun processEvent(event: SelectDuReasonViewEvent) {
        when (event) {
            SelectDuReasonViewEvent.NavigateBack -> dismiss()
            is SelectDuReasonViewEvent.SellDu -> navController.navigate(SelectDuReasonBottomSheetDirections.toSellDu(event.args))
        }
    }
}
