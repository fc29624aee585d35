/*
 * Shows a product's commissions grouped by month as a list of tappable cells, drawn with Compose
 * inside a fragment. The fragment builds its view model from the navigation arguments, draws
 * whatever view state it publishes, and sends cell taps back to it. The view model replies through
 * one-off view events. One event opens a bottom sheet with a month's operations, and clicks inside
 * that sheet go back to the view model. The other event navigates to the commission detail screen.
 */
package ru.zensabex.lk.presentation.details.sub_screens

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import kotlinx.collections.immutable.ImmutableList
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.utils.upperFirst
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.main.CommissionGroupedOperations
import ru.zensabex.lk.presentation.commission_detail.CommissionDetailArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class ProductCommissionFragment : BaseComposeFragment() {
    private val args: ProductCommissionFragmentArgs by navArgs()
    /**
     * Created lazily on first access, using the arguments passed when navigating here, so the
     * product being shown comes only from those arguments.
     */
    private val viewModel: ProductCommissionViewModel by alfaViewModel { ProductCommissionViewModel(args.args) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setThemedSystemBarsColor()

        observeBase(viewModel)
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // rather than when the fragment is, and it is not registered twice after the view is
        // recreated.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            processEvent(it)
        }
    }

    @Composable
    override fun FragmentContent() {
        // observeAsState has no initial value here, so viewState is null until the first emission.
        // Until then the subtitle is an empty string and no list is drawn.
        val viewState = viewModel.viewState.observeAsState().value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NavBarContainer(
                initialStateNavBar = InitialStateNavBar.INITIAL,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                onBackClick = ::onBack
            ) {
                ScreenTitle(
                    stringResource(R.string.commissions),
                    viewState?.product?.displayName.orEmpty()
                )
                // A null list draws nothing, and an empty list draws the title with no cells under
                // it.
                viewState?.list?.let { RenderList(it) }

            }
        }
    }

    @Composable
    fun RenderList(list: ImmutableList<CommissionGroupedOperations>) {
        // Each cell's click lambda captures its own group, so the view model is told which month
        // was tapped.
        list.forEach { operation -> RenderItem(operation) { viewModel.onCommissionClicked(operation) } }
    }

    @Composable
    private fun RenderItem(
        item: CommissionGroupedOperations,
        onItemClicked: () -> Unit
    ) {
        // The number of operations in the month, shown under the sum; for example, 3 operations
        // are passed to formatCount as 3.0.
        val count = item.operations.size
        val context = LocalContext.current

        // Tapping the hint target behaves like tapping the cell itself
        val onHintClick: (Hintable.Target) -> Unit = remember(onItemClicked) { { onItemClicked() } }

        // The title is the group's month in MONTH_YEAR form with its first letter upper-cased, and
        // the value is the month's total.
        Cell(
            left = Left.Illustration(
                ImageSource.Res(R.drawable.ic_fee_40)
            ),
            middle = Middle.MultilineTitle(
                title = AlfaFormatter.formatDate(item.month, DatePattern.MONTH_YEAR).upperFirst(),
                subtitle = stringResource(R.string.procutc_details_info_commissions_subtitle_2),
            ),
            right = Right.MultilineValue(
                value = AlfaFormatter.money(item.monthSum),
                subValue = AlfaFormatterContext.formatCount(count.toDouble(), context),
            ),
            onClick = onItemClicked,
            onRightIconClick = onHintClick
        )
    }

    /**
     * Turns each view event into a UI action: either a bottom sheet or navigation.
     */
    private fun processEvent(event: ProductCommissionViewEvent) {
        when (event) {
            is ProductCommissionViewEvent.ShowCommissionOperations -> {
                // The sheet receives the month's operations and the isShowDetail flag. Its item
                // callback goes back to onCommissionDetailClick, which can lead to a
                // ShowCommissionDetail event that is handled below.
                showDialog(
                    CommissionsBottomSheet.new(
                        event.operations,
                        event.isShowDetail
                    ) { viewModel.onCommissionDetailClick(it) }
                )
            }
            is ProductCommissionViewEvent.ShowCommissionDetail -> showCommissionDetail(event)
        }
    }

    /**
     * Copies the event's four fields into CommissionDetailArgs and navigates through the generated
     * directions.
     */
    private fun showCommissionDetail(event: ProductCommissionViewEvent.ShowCommissionDetail) =
        ProductCommissionFragmentDirections.toCommissionDetail(
            CommissionDetailArgs(
                contractId = event.contractId,
                spectreId = event.spectreId,
                date = event.date,
                feeType = event.feeType
            )
        ).nav()

}
