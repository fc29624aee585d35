/*
 * Shows a full-screen message built from an image, a title and a paragraph. These sit in a
 * scrollable nav-bar container above a two-button block. The cross icon and the primary button
 * both call backToMain. The secondary button calls pickDate, which first steps back to the
 * research main screen and then opens date picking from there. onStart switches the system bars to
 * their light style.
 */
package ru.zensabex.lk.research.presentation.decline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.lk.navigation.utils.joinNavigator
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.presentation.ResearchImage
import ru.zensabex.lk.research.presentation.main.ResearchMainFragmentDirections
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

class ResearchDeclineFragment : BaseComposeFragment() {

    /**
     * This runs on every start, not only on creation, so the light bars are reapplied whenever the
     * screen becomes visible again; if no activity is attached, the calls are skipped.
     */
    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    @Composable
    override fun FragmentContent() = Column(
        Modifier
            .fillMaxSize()
            .systemBarsPadding()
            .background(cc.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight of 1f gives the container all height left after the button block, so the
        // buttons stay pinned to the bottom.
        NavBarContainer(
            iconLeft = R.drawable.ic_cross_24,
            onBackClick = ::backToMain,
            modifier = Modifier.weight(1f),
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED
        ) {
            ResearchImage(LL.research_delete_image)

            ScreenTitle(LL.research_delete_title)

            Paragraph(
                LL.research_delete_text,
                style = Styles.bodyPrimary,
                color = cc.text.primary
            )
        }

        VerticalButtonBlock(
            button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.understandably)),
            onButtonClick = ::backToMain,
            secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, stringResource(R.string.research_pick_date)),
            onSecondaryButtonClick = ::pickDate,
            backgroundColor = cc.background.primary,
        )
    }

    /**
     * The back step must come before nav. The toPickDate action comes from
     * ResearchMainFragmentDirections, so it belongs to the research main screen, and this screen
     * is left off the stack.
     */
    private fun pickDate() {
        val navigator = joinNavigator
        navigator.backTo(R.id.ResearchMainFragment)

        nav(ResearchMainFragmentDirections.toPickDate())
    }

    /**
     * This returns to mainFragment, so the cross and the primary button leave the research flow
     * entirely.
     */
    private fun backToMain() {
        val navigator = joinNavigator
        navigator.backTo(R.id.mainFragment)
    }
}
