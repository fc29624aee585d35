/*
 * A bottom sheet lets the user switch contracts on and off and returns the new selection through a
 * callback. The companion factory stores the arguments, seeds the selection LiveData with the
 * initially selected ids and sets the callback. Content observes that LiveData, so each toggle
 * from ContractSelector writes a new list and recomposes both the switches and the button state.
 * Pressing the button hands the current list to the callback and dismisses the sheet.
 */
package ru.zensabex.pro_notice.presentation.change_contracts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.toLeft

class ChangeContractsBottomSheet : BaseBottomSheet() {

    /**
     * Null unless set through new; the safe call in the button click means a sheet without it only
     * dismisses.
     */
    private var onNewContractsApplied: ((List<ContractId>) -> Unit)? = null

    /**
     * Set once in new and read in Content for both the list of contracts shown and the initial
     * selection the button compares against.
     */
    private var args: ChangeContractsBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * Holds the current selection as an ordered list of ids; only new and onContractToggle write
     * it.
     */
    private var _selectedContracts = MutableLiveData<List<ContractId>>()

    @Composable
    override fun Content() {
        // A LiveData value that was never set maps to an empty list, so no switch is checked and
        // the button compares against the initial ids.
        val selectedContracts = _selectedContracts.observeAsState().value ?: emptyList()

        Column {
            // A weight with fill set to false lets the scrolling part take only the height it
            // needs, shrinking under long lists so the button block below stays on screen.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .background(CC.background.primary)
                    .verticalScroll(rememberScrollState())
            ) {
                HeaderPrimary(title = LL.pro_notification_contracts_title, onCloseClick = ::dismiss)
                Paragraph(
                    text = LL.pro_notification_contracts_text,
                    style = Styles.bodyPrimary

                )
                ContractSelector(iduContracts = args.iduContracts, selectedContracts = selectedContracts)
                Space(16.dp)
                Paragraph(
                    text = LL.pro_notification_contracts_payment_text,
                    style = Styles.bodySecondary

                )
            }
            // The button is enabled only when the selection differs from the initial one
            val isButtonEnabled = selectedContracts.toSet() != args.selectedContracts.toSet()
            // The click uses the list captured at this composition, which is the latest one
            // because every toggle triggers a recomposition.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.pro_notification_contracts_button_text,
                    enabled = isButtonEnabled,
                ),
                onButtonClick = {
                    onNewContractsApplied?.invoke(selectedContracts)
                    dismiss()
                }
            )
        }
    }

    @Composable
    private fun ContractSelector(iduContracts: List<ProNoticeContract>, selectedContracts: List<ContractId>) {
        Column {
            // Rows follow the order of args.iduContracts, and each switch is checked when its id
            // is in the current selection.
            for (contract in iduContracts) {
                // A tap on the row and a tap on the switch both call onContractToggle with the
                // same id, so either one flips the selection.
                Cell(
                    left = contract.coloredImage.toLeft(),
                    middle = Middle.MultilineTitle(
                        title = contract.mobileName,
                        subtitle = AlfaFormatter.money(contract.netAssetValue)
                    ),
                    right = Right.Switch(checked = selectedContracts.contains(contract.id)),
                    onClick = { onContractToggle(contract.id) },
                    onRightIconClick = { onContractToggle(contract.id) },
                    divider = true
                )
            }
        }
    }

    /**
     * Reads the current value, treating null as an empty list, so the first toggle on an unset
     * sheet selects that id.
     */
    private fun onContractToggle(id: ContractId) {
        val list = _selectedContracts.value ?: emptyList()
        // A re-added id goes to the end of the list. With [A, B], switching A off gives [B] and
        // switching it back on gives [B, A]. The button compares the ids as sets, so [B, A] counts
        // as the initial [A, B].
        _selectedContracts.value = if (list.contains(id)) list.minus(id) else list.plus(id)
    }

    companion object {
        /**
         * Content reads args on its first composition, so the sheet should be built through this
         * factory rather than the bare constructor.
         */
        fun new(
            args: ChangeContractsBottomSheetArgs,
            onNewContractsApplied: (List<ContractId>) -> Unit
        ) = ChangeContractsBottomSheet().apply {
            this.args = args
            _selectedContracts.value = args.selectedContracts
            this.onNewContractsApplied = onNewContractsApplied
        }
    }
}
