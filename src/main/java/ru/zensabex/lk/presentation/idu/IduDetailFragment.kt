/*
 * Renders a detail screen for the offer held in the view model's state and reacts to the view
 * model's one-off events. Compose draws the header inside a collapsing navigation container, the
 * body beneath it, and a consultation button overlaid at the bottom. The container's expansion
 * callback feeds a local flag that switches the status bar and the background colour.
 * onViewCreated attaches the base and event observers and sets light system bars; events then open
 * a text bottom sheet or navigate to the final screen.
 */
package ru.zensabex.lk.presentation.idu

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.idu.view.IduDetailBodyView
import ru.zensabex.lk.presentation.idu.view.IduDetailHeaderView
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainerV2
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.ThemeDark
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.toggleStatusBar

class IduDetailFragment : BaseComposeFragment() {
    private val viewModel by alfaViewModel { IduDetailViewModel() }

    @Composable
    override fun FragmentContent() {
        // Nothing is drawn until viewState holds a non-null value; once it does, observeAsState
        // recomposes this content with the new offer.
        val idu = viewModel.viewState.observeAsState().value ?: return

        val isExpand = remember { mutableStateOf(false) }
        // Reads isExpand through derivedStateOf, so this content recomposes whenever the listener
        // writes a new value.
        val isExpanded = remember { derivedStateOf { isExpand.value } }
        // Black while the container reports false (not expanded), and the theme's primary
        // background once it reports true.
        val bgColor = if (isExpanded.value) CC.background.primary else Color.Black
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding(),
            contentAlignment = Alignment.BottomCenter
        ) {
            NavBarContainerV2(
                modifier = Modifier.background(bgColor),
                initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
                scrolledState = ScrollStateNavBar.SCROLLED,
                onLeftIconClicked = { onBack() },
                specialHeader = { ThemeDark { IduDetailHeaderView(iduOffer = idu) } },
                isExpandedListener = {
                    activity?.toggleStatusBar(it)
                    isExpand.value = it
                }
            ) {
                IduDetailBodyView(offer = idu)
                // Adds an 80 dp strip after the body so the end of the scrolled content can rise
                // above the button block overlaid at the bottom of the Box.
                Spacer(modifier = Modifier
                    .height(80.dp)
                    .background(CC.background.primary))
            }
            // Declared after the container, so the Box draws it on top at bottom centre; its
            // transparent background keeps the content behind it visible.
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(id = R.string.qual_order_a_consultation)
                ),
                onButtonClick = { viewModel.onActionClick() },
                backgroundColor = Color.Transparent
            )
        }
    }

    /**
     * Routes each view model event to a bottom sheet or a navigation action.
     */
    private fun processEvent(event: IduDetailViewEvent) {
        when (event) {
            is IduDetailViewEvent.ShowSimpleBottomSheet -> showSimpleBottomSheet(event.title, event.text)
            is IduDetailViewEvent.ShowFinal -> nav(IduDetailFragmentDirections.toFinal())
        }
    }

    /**
     * Builds a sheet with a title, plain-text body and no red or white button.
     */
    private fun showSimpleBottomSheet(title: String, description: String) {
        val sheetParams = SimpleBottomSheetParams(
            title = title,
            content = TextContent.Plain(description),
            redButton = null,
            whiteButton = null
        )
        val sheet = SimpleBottomSheet.new(sheetParams)
        showDialog(sheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are bound to viewLifecycleOwner, so processEvent runs only while the view exists.
        viewModel.viewEvents.observe(viewLifecycleOwner) { event -> processEvent(event) }
        // Sets light system bars once per view creation; toggleStatusBar in the expansion listener
        // changes the status bar later.
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }
}
