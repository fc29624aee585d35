/*
 * Shows a scrollable sheet with the current tariff, a tappable list of alternative tariffs, and
 * change and cancel buttons. Tapping an alternative stores its id in _selectedTariff, which
 * Content observes to highlight that cell and enable the change button. The change button passes
 * the chosen id to the callback given to new and then dismisses. Cancel and the header close
 * action only dismiss. Build instances through new, so that args and the callback are set before
 * Content reads them.
 */
package ru.zensabex.pro_notice.presentation.change_tariff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData

import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.pro_notice.presentation.common.CellTariff
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class ChangeTariffBottomSheet : BaseBottomSheet() {

    private var args: ChangeTariffBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * Held as a plain field rather than in args, and stays null unless new assigns it.
     */
    private var onNewTariffApplied: ((ProNoticeTariffId) -> Unit)? = null

    /**
     * Starts as null, so no alternative is highlighted and the change button stays disabled until
     * a tap.
     */
    private val _selectedTariff = MutableLiveData<ProNoticeTariffId?>(null)

    @Composable
    override fun Content() {
        val args = this.args
        // Reading the value through observeAsState recomposes Content each time onTariffClicked
        // stores a new id.
        val selectedTariff = _selectedTariff.observeAsState().value
        Column(
            Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // Weight with fill set to false lets this scrolling part shrink, so the button block
            // below stays on screen when the list is long.
            Column(
                Modifier
                    .weight(1f, fill = false)
                    .background(cc.background.primary)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                HeaderPrimary(LL.pro_notification_new_tariff_title) { dismiss() }
                SegmentTitle(LL.pro_notification_new_tariff_current_text)
                CellTariff(args.currentTariff, null, null)
                Space(16.dp)
                SegmentTitle(LL.pro_notification_new_tariff_selected_text)

                for (tariff in args.anotherTariffs) {
                    // Cells are matched by id equality, so at most one is highlighted unless
                    // anotherTariffs repeats an id.
                    CellTariff(tariff, tariff.id == selectedTariff) { onTariffClicked(it) }
                }
                Space(16.dp)
            }
            VerticalButtonBlock(
                ButtonParams(
                    ButtonType.RED_WHITE,
                    LL.pro_notification_new_tariff_button_text_change,
                    selectedTariff != null
                ),
                {
                    // With no selection or no callback this does nothing, and the sheet still
                    // dismisses.
                    selectedTariff?.apply { onNewTariffApplied?.invoke(this) }
                    dismiss()
                },
                ButtonParams(
                    ButtonType.CLEAR_GRAY,
                    LL.pro_notification_new_tariff_button_text_cancel
                ),
                { dismiss() }
            )
        }
    }

    private fun onTariffClicked(id: ProNoticeTariffId) {
        _selectedTariff.value = id
    }

    companion object {
        fun new(args: ChangeTariffBottomSheetArgs, onNewTariffApplied: (ProNoticeTariffId) -> Unit) = ChangeTariffBottomSheet().apply {
            this.args = args
            this.onNewTariffApplied = onNewTariffApplied
        }
    }
}
