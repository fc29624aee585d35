/*
 * Shows a Compose success screen that lists the products held by the view model and sends the user
 * back to the main screen when they finish. Products arrive through LiveData and are drawn as a
 * rounded card of cells. Both the cross icon and the bottom button call the same view model
 * handler. Navigation happens only when the view model's event stream delivers a Close event,
 * which this fragment observes after the view is created.
 */
package ru.zensabex.lk.dfa.presentation.final_

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.lk.dfa.R
import ru.zensabex.lk.navigation.backToMain
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.compose.views.FinalBigImage

class DfaFinalFragment : BaseComposeFragment() {
    /**
     * Resolved lazily through Koin and scoped to this fragment, so the same instance survives
     * recompositions.
     */
    private val viewModel: DfaFinalViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Observing with viewLifecycleOwner stops event delivery once the view is destroyed, so
        // navigation is not attempted on a detached view.
        viewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
    }

    @Composable
    override fun FragmentContent() {
        // The screen emits nothing until the products LiveData has a value. It recomposes each
        // time a new list is posted.
        val products = viewModel.products.observeAsState().value ?: return
        Column(modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
        ) {
            // Weight 1f gives the scrollable area all the height left over, which keeps the button
            // block fixed at the bottom above the navigation bar.
            NavBarContainer(
                modifier = Modifier
                    .weight(1f)
                    .background(CC.background.primary)
                    .systemBarsPadding(),
                initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrollStateNavBar = ScrollStateNavBar.SCROLLED,
                iconLeft = R.drawable.ic_cross_24,
                onBackClick = viewModel::onDoneClicked
            ) {
                FinalBigImage(source = ImageSource.Res(R.drawable.ic_final_screen_success))
                ScreenTitle(
                    title = stringResource(R.string.dfa_final_title),
                    subtitle = stringResource(R.string.dfa_final_subtitle)
                )
                RenderProducts(products = products)
                // Takes up the spare space inside the container so short product lists do not pull
                // the content toward the button.
                Spacer(modifier = Modifier.weight(1f))
            }
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.done)
                ),
                onButtonClick = viewModel::onDoneClicked
            )
        }
    }

    @Composable
    private fun RenderProducts(products: List<DfaProduct>) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .roundCorners(16.dp)
                .background(CC.background.surface)
        ) {
            // A divider goes under every cell except the last one. With three products, indexes 0
            // and 1 get dividers and index 2 does not. An empty list draws an empty rounded
            // surface.
            products.forEachIndexed { index, product ->
                Cell(
                    left = Left.Product(source = ImageSource.Remote(url = product.previewImage)),
                    middle = Middle.MultilineTitle(
                        title = product.name,
                        subtitle = product.typeName
                    ),
                    right = Right.MultilineValue(
                        value = AlfaFormatter.money(product.netAssetValue),
                        subValue = stringResource(R.string.dfa_count, product.quantity)
                    ),
                    divider = index != products.lastIndex
                )
            }
        }
    }

    /**
     * The nullable parameter matches the LiveData observer type. A null event is ignored and does
     * nothing.
     */
    private fun processEvent(viewEvent: DfaFinalViewEvent?) {
        when (viewEvent) {
            is DfaFinalViewEvent.Close -> joinNavigator.backToMain()
            null -> {}
        }
    }
}
