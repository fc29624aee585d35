/*
 * Shows rebalance advice from RebalanceViewModel as a bottom sheet: a fixed header, a scrollable
 * RebalanceView and, for some callers, a two-button footer. new() must build the sheet, since it
 * is the only place that sets the isRich flag and the two callbacks. onViewCreated subscribes to
 * the view model's events. Clicks in RebalanceView go to the view model, which answers with
 * events. processEvent turns those into a payment screen, a nested details sheet or a call to
 * onProductClicked, and two of the three event kinds then close this sheet.
 */
package ru.zensabex.rebalance.presentation.main

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.rebalance.R
import ru.zensabex.rebalance.presentation.details.RebalanceDetailsArgs
import ru.zensabex.rebalance.presentation.details.RebalanceDetailsBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.alfaViewModel

class RebalanceBottomSheet : BaseBottomSheet() {

    /**
     * Set only by new(). Footer reads it to decide whether any buttons are drawn at all.
     */
    private var isRich: Boolean by FragmentArgumentsDelegate()
    /**
     * Defaults to a no-op lambda, so a sheet built without new() ignores product and expert clicks
     * instead of failing.
     */
    private var onProductClicked: (ProductDetailsArgs) -> Unit = {}
    private var onExpertClick: () -> Unit = {}

    private val viewModel: RebalanceViewModel by alfaViewModel { RebalanceViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to new() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
            return
        }
        observeBase(viewModel)
        // Observing with viewLifecycleOwner ties event delivery to the sheet's view, so events
        // stop once that view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    @Composable
    override fun Content() {

        // observeAsState yields null until the LiveData holds a value, so nothing is drawn before
        // the first state arrives.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(modifier = Modifier
            .background(
                color = CC.background.primary,
                shape = RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                )
            )
            .navigationBarsPadding()
        ) {
            HeaderPrimary(
                title = stringResource(R.string.rebalance_presale_title),
                description = stringResource(R.string.rebalance_presale_desc),
                onCloseClick = ::dismiss,
            )
            // weight(1f) gives the scrolling area only the height left after the header and
            // footer, which keeps the footer buttons pinned at the bottom while the advice list
            // scrolls.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(
                        state = rememberScrollState(),
                    )
            ) {

                // Detail and product clicks go through the view model. A hint click is handled
                // here and shows the state's yieldHint, or an empty string when it is null.
                RebalanceView(
                    state = viewState,
                    onRebalanceDetailClick = viewModel::onRebalanceDetailClick,
                    onProductInfoClick = viewModel::onProductInfoClick,
                    onProductHintClick = {
                        showHint(it, viewState.ads.yieldHint ?: "", null)
                    },

                    )
            }
            Footer()
        }
    }

    @Composable
    private fun Footer() {
        // When isRich is false the footer renders nothing, and the sheet can then only be closed
        // from the header.
        if (isRich) {
            // The red primary button runs onExpertClick before dismissing. The gray secondary
            // button only dismisses.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.rebalance_presale_talk_expert)
                ),
                onButtonClick = {
                    onExpertClick()
                    dismiss()
                },
                secondaryButton = ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.rebalance_presale_not_interesting)
                ),
                onSecondaryButtonClick = {
                    dismiss()
                },
            )
        }
    }

    private fun processEvent(event: RebalanceEvent) {
        when (event) {
            is RebalanceEvent.OnRebalanceAction -> {
                // Opens payment for the event's operation and amount, passing null as the middle
                // argument, then closes this sheet.
                joinNavigator.navigateTo(NavigationScreen.Payment.ByOperation(event.operation, null, event.amount))
                dismiss()
            }

            is RebalanceEvent.ShowRebalanceDetail -> {
                // This sheet stays open under the details sheet. Confirming there reports back
                // through viewModel.onRebalanceClick.
                showDialog(
                    RebalanceDetailsBottomSheet.new(RebalanceDetailsArgs(event.rebalance)) {
                        viewModel.onRebalanceClick()
                    },
                )
            }

            is RebalanceEvent.ShowProductInfo -> {
                // The caller gets the advice together with its own id, and this runs before
                // dismiss.
                onProductClicked(
                    ProductDetailsArgs.Single(
                        id = event.rebalanceAdvice.id,
                        rebalanceAdvice = event.rebalanceAdvice,
                    )
                )
                dismiss()
            }
        }
    }

    companion object {
        /**
         * Use this factory rather than the constructor, because the callbacks and isRich are
         * assigned only here.
         */
        fun new(
            isRich: Boolean,
            onProductClicked: (ProductDetailsArgs) -> Unit,
            onExpertClick: () -> Unit,
        ) =
            RebalanceBottomSheet().apply {
                this.isRich = isRich
                this.onProductClicked = onProductClicked
                this.onExpertClick = onExpertClick
            }
    }
}
