/*
 * A bottom sheet where the user picks one tariff and a set of contracts, then subscribes. The
 * companion factory seeds two LiveData holders from the args and stores three callbacks. Content
 * observes the holders, draws the tariff cells and the contract selector, and user clicks write
 * back into the holders. The caller learns of the selection only through applyChanges, which runs
 * when the subscribe button is pressed and again in onDestroyView, so after subscribing the two
 * selection callbacks fire twice with the same values.
 */
package ru.zensabex.pro_notice.presentation.choosing_subscription

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract
import ru.zensabex.feature.pro_notice.R
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.pro_notice.presentation.common.CellTariff
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.toLeft

public class ChoosingTariffBottomSheet : BaseBottomSheet() {

    /**
     * Stored through FragmentArgumentsDelegate; new() assigns it before the sheet is shown, and
     * Content reads it on every composition.
     */
    private var args: ChoosingTariffBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * These stay null unless new() sets them, and every call goes through ?. so a sheet built
     * without new() just skips them.
     */
    private var onTariffSelected: ((ProNoticeTariffId) -> Unit)? = null
    private var onContractsSelected: ((List<ContractId>) -> Unit)? = null
    private var onSubscribeClicked: (() -> Unit)? = null

    /**
     * Working copy of the selection: UI edits land here and reach the caller only when
     * applyChanges runs.
     */
    private val _selectedTariff = MutableLiveData<ProNoticeTariffId>()
    private val _selectedContracts = MutableLiveData<List<ContractId>>()

    /**
     * Runs on every view teardown, so closing by the header button or by dismissing the sheet
     * still reports the latest tariff and contracts.
     */
    override fun onDestroyView() {
        applyChanges()
        super.onDestroyView()
    }

    @Composable
    override fun Content() {
        val args = args
        // observeAsState recomposes Content whenever onTariffSelect or onContractToggle change a
        // holder; a null contract list becomes empty, which keeps the subscribe button disabled.
        val selectedTariffId = _selectedTariff.observeAsState().value
        val selectedContracts = _selectedContracts.observeAsState().value.orEmpty()

        Column {
            HeaderPrimary(
                LL.pro_notification_info_button_tariffs_title,
                onCloseClick = ::dismiss,
            )

            // weight(1f, false) lets this scrolling middle shrink so the header and button stay
            // visible when the content is tall, without stretching it when the content is short.
            Column(
                modifier = Modifier
                    .weight(1f, false)
                    .background(CC.background.primary)
                    .verticalScroll(rememberScrollState())
            ) {
                Paragraph(
                    text = LL.pro_notification_info_button_tariffs_text,
                    style = Styles.bodyPrimary,
                )

                // The trial heading and the gift icon appear only for args with a trial period,
                // which also decides the commission text below.
                if (args.hasTrialPeriod) {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = LL.pro_notification_info_button_tariffs_trial_title,
                            color = CC.text.primary,
                            style = Styles.titleBody,
                        )

                        Icon(
                            modifier = Modifier
                                .padding(4.dp)
                                .size(24.dp),
                            painter = painterResource(id = R.drawable.ic_gift_24),
                            contentDescription = null,
                            tint = CC.elements.accent,
                        )
                    }

                    SegmentTitle(LL.pro_notification_info_button_tariffs_trial_title_text)
                }

                // A cell is checked when its id equals the selected id; a click replaces that id
                // through onTariffSelect, so the list acts as a single choice.
                for (tariff in args.tariffs) {
                    CellTariff(
                        tariff = tariff,
                        checked = tariff.id == selectedTariffId,
                        onClicked = this@ChoosingTariffBottomSheet::onTariffSelect
                    )
                }

                Space(16.dp)

                val commission = if (args.hasTrialPeriod) {
                    LL.pro_notification_info_button_tariffs_trial_commission_text
                } else {
                    LL.pro_notification_info_button_tariffs_commission_text
                }

                Paragraph(text = commission, style = Styles.bodySecondary)

                ContractSelector(args.iduContracts, selectedContracts)
            }

            // Enabled only when at least one contract is selected. On click the selection is
            // pushed first, so the caller sees the current values when onSubscribeClicked runs,
            // and then the sheet closes.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.pro_notification_info_button_tariffs_button_text,
                    enabled = selectedContracts.isNotEmpty(),
                ),
                onButtonClick = {
                    applyChanges()
                    onSubscribeClicked?.invoke()
                    dismiss()
                }
            )
        }
    }

    /**
     * The summary row lists the names of the selected contracts in the order of iduContracts,
     * joined by ", ": with contracts A, B, C and a selection of [C, A] it shows "A, C". The
     * chevron shows or hides the per-contract switches.
     */
    @Composable
    private fun ContractSelector(
        iduContracts: List<ProNoticeContract>,
        selectedContracts: List<ContractId>,
    ) {
        // The selector is only shown when there is a choice between contracts
        if (iduContracts.size < 2) return

        // Expanded state starts collapsed and lives only in this composition, apart from the
        // LiveData selection.
        var visible by remember {
            mutableStateOf(false)
        }

        Cell(
            middle = Middle.LabeledValueInverse(
                LL.pro_notification_info_button_tariffs_contracts_title,
                iduContracts.filter { iduContract ->
                    selectedContracts.contains(iduContract.id)
                }.joinToString(", ") { iduContract ->
                    iduContract.mobileName
                },
            ),
            right = Right.Action(
                if (visible) R.drawable.ic_chevron_up_24 else R.drawable.ic_chevron_down_24
            ),
            onClick = { visible = !visible },
            onRightIconClick = { visible = !visible },
            divider = true,
        )

        AnimatedVisibility(
            modifier = Modifier.padding(top = 4.dp),
            visible = visible,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            Column {
                // Each row's switch shows whether the contract is in the selection; tapping either
                // the row or the switch toggles it the same way.
                for (iduContract in iduContracts) {
                    Cell(
                        left = iduContract.coloredImage.toLeft(),
                        middle = Middle.MultilineTitle(
                            iduContract.mobileName,
                            AlfaFormatter.money(iduContract.netAssetValue),
                        ),
                        right = Right.Switch(selectedContracts.contains(iduContract.id)),
                        onClick = { onContractToggle(iduContract.id) },
                        onRightIconClick = { onContractToggle(iduContract.id) },
                        divider = true,
                    )
                }
            }
        }
    }

    /**
     * Only updates the working holder; the caller hears of it later through applyChanges.
     */
    private fun onTariffSelect(tariffId: ProNoticeTariffId) {
        _selectedTariff.value = tariffId
    }

    /**
     * A null list counts as empty. If the id is present it is removed, otherwise it is appended:
     * [A] toggled with B gives [A, B], and then toggling A gives [B].
     */
    private fun onContractToggle(contractId: ContractId) {
        val selectedContracts = _selectedContracts.value.orEmpty()

        _selectedContracts.value = if (selectedContracts.contains(contractId)) {
            selectedContracts - contractId
        } else {
            selectedContracts + contractId
        }
    }

    /**
     * A holder that still has no value is skipped, so its callback is not invoked at all rather
     * than being called with null.
     */
    private fun applyChanges() {
        _selectedTariff.value?.let { onTariffSelected?.invoke(it) }
        _selectedContracts.value?.let { onContractsSelected?.invoke(it) }
    }

    public companion object {
        public fun new(
            args: ChoosingTariffBottomSheetArgs,
            onTariffSelected: (ProNoticeTariffId) -> Unit,
            onContractsSelected: (List<ContractId>) -> Unit,
            onSubscribeClicked: () -> Unit,
        ): ChoosingTariffBottomSheet {
            // The holders are seeded from args on a fresh instance before any view exists, so the
            // first composition already shows the preselected tariff and contracts.
            return ChoosingTariffBottomSheet().apply {
                this.args = args
                this._selectedTariff.value = args.selectedTariff
                this._selectedContracts.value = args.selectedContracts
                this.onTariffSelected = onTariffSelected
                this.onContractsSelected = onContractsSelected
                this.onSubscribeClicked = onSubscribeClicked
            }
        }
    }
}
