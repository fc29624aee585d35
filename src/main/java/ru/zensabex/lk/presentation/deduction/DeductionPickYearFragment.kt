/*
 * Shows the deduction years held in the view model's state as checkable rows and passes the ticked
 * years to the view model. The view model is built from the navigation arguments, and the
 * isOneClick flag chooses the texts and the action. In the one-click flow the years go straight to
 * the view model. Otherwise a storage permission is requested before the download call. View
 * events coming back from the view model either share a zip file or navigate to requisite
 * selection.
 */
package ru.zensabex.lk.presentation.deduction

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.navArgs
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.permission.PermissionResult
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.shareFile

class DeductionPickYearFragment : BaseComposeFragment() {

    /**
     * Its args field supplies the isOneClick flag and is also the view model's constructor input.
     */
    private val args: DeductionPickYearFragmentArgs by navArgs()

    /**
     * Does the same two steps as the NavBar back click: first notify the view model, then leave
     * the screen.
     */
    override val onBackPressed: () -> Unit = {
        viewModel.onBackClicked()
        onBack()
    }

    /**
     * Built lazily from the navigation arguments on first use, in onViewCreated or during
     * composition.
     */
    val viewModel by alfaViewModel {
        DeductionPickYearViewModel(args.args)
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE and passes the PermissionResult to the given callback.
     */
    private fun request(resultCallback: (PermissionResult) -> Unit) = requestPermission(
        permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        resultCallback = resultCallback
    )

    /**
     * Events are bound to viewLifecycleOwner, so they stop being delivered once the view is
     * destroyed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun FragmentContent() {
        // Draws nothing until the state holds a deduction with a year list.
        val state = viewModel.viewState.observeAsState().value ?: return
        val years = state.deduction?.deductionYears ?: return
        // A single year is preselected and cannot be toggled
        val islyTotalOne = years.size == 1
        // Each year gets its own remembered flag, starting true only when there is exactly one
        // year. For example, [2021] gives true, while [2021, 2022] gives false, false.
        val yearsWithSelected = years.map { deductionYear ->
            deductionYear to remember { mutableStateOf(islyTotalOne) }
        }
        // Recomputed on each recomposition. For example, flags true, false, true for 2020, 2021,
        // 2022 give [2020, 2022].
        val selectedYears = yearsWithSelected.mapNotNull { if (it.second.value) it.first.year else null }
        Column(modifier = Modifier.systemBarsPadding()) {
            val title = if (args.args.isOneClick) stringResource(R.string.tax_deduction_pick_year_title) else stringResource(R.string.tax_deduction_pick_year_title_documents)
            val subtitle = if (args.args.isOneClick) stringResource(R.string.tax_deduction_pick_year_second_title) else stringResource(R.string.tax_deduction_pick_year_second_title_documents)
            NavBar(
                title = title,
                onBackClick = {
                    viewModel.onBackClicked()
                    onBack()
                }
            )
            Column(modifier = Modifier.fillMaxSize()) {
                Space(8.dp)
                SectionTitle(text = subtitle)
                Column(modifier = Modifier.wrapContentHeight()) {
                    // Each pair is split into the year entry and its selection flag.
                    yearsWithSelected.forEachIndexed { index: Int, (year, selected: MutableState<Boolean>) ->
                        val onRowClicked: (() -> Unit)? = if (islyTotalOne) null else { -> selected.value = !selected.value }
                        Cell(
                            onClick = onRowClicked,
                            middle = Middle.MultilineTitle(year.year.toString(), AlfaFormatter.money(year.deductionAmount)),
                            right = Right.Checkbox(checked = selected.value, enabled = !islyTotalOne),
                            divider = index != yearsWithSelected.lastIndex,
                            onRightIconClick = {
                                onRowClicked?.invoke()
                            },
                        )
                    }
                }
                // The disclaimer appears only in the one-click flow.
                if (args.args.isOneClick) Disclaimer(text = LL.tax_deduction_period_disclaimer)
                // Takes all leftover height, which pushes the button block to the bottom.
                Spacer(Modifier.weight(1f))
                VerticalButtonBlock(
                    button = ButtonParams(ButtonType.RED_WHITE, if (args.args.isOneClick) stringResource(R.string.tax_deduction_pick_year_requisites) else stringResource(R.string.tax_deduction_pick_year_documents), selectedYears.isNotEmpty()),
                    {
                        if (args.args.isOneClick) viewModel.onSelectedYearsOneClick(selectedYears)
                        else request {
                            viewModel.onSelectedYearsDownload(selectedYears)
                        }
                    }
                )
            }
        }
    }

    private fun processEvent(event: DeductionPickYearViewEvent) {
        when (event) {
            is DeductionPickYearViewEvent.Share -> {
                // Nothing is shared if the fragment has no context at that moment.
                context?.shareFile(event.uri, "application/zip")
            }
            is DeductionPickYearViewEvent.NavigateIisRequisites -> {
                // Passes the event's arguments on to the requisite selection screen.
                DeductionPickYearFragmentDirections.toSelectIisRequisiteFragment(event.args).nav()
            }
        }
    }
}
