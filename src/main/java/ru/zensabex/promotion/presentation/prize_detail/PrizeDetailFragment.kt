/*
 * Shows a promotion prize's details, taken from the navigation arguments, as a full-screen Compose
 * layout with a collapsing nav bar, a title, a description, one card per prize entry and a bottom
 * button. The cross icon and the bottom button both call onBack, so both close the screen.
 */
package ru.zensabex.promotion.presentation.prize_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.fragment.navArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.promotion.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class PrizeDetailFragment: BaseComposeFragment() {
    /**
     * Resolved through the navArgs delegate on first access; args.args carries the prize shown by
     * FragmentContent.
     */
    private val args by navArgs<PrizeDetailFragmentArgs>()

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen re-applies the themed system bar
        // colors; when the fragment has no activity the safe call skips it.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        val prize = args.args

        // The nav bar starts transparent and switches to its scrolled look once the content
        // scrolls.
        NavBarContainer(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .navigationBarsPadding(),
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = prize.sheetPrimaryTitle,
            iconRight = R.drawable.ic_cross_dense_24,
            onRightIconClicked = this::onBack,
        ) {
            ScreenTitle(
                title = prize.sheetPrimaryTitle,
                textAlign = TextAlign.Start,
            )

            Paragraph(
                text = prize.sheetSubtitle1,
                style = Styles.bodyPrimary,
            )

            // Each entry in prizeInfos becomes one card with its image loaded from the remote url;
            // an empty list shows no cards.
            prize.prizeInfos.forEach {
                CellCard(
                    left = Left.Illustration(
                        source = ImageSource.Remote(url = it.image),
                    ),
                    middle = Middle.TitleParagraph(
                        title = it.title,
                        subtitle = it.text,
                    ),
                )
            }

            // The weighted spacer takes the space left over, so the button block stays at the far
            // end of the container when the content is short.
            Spacer(modifier = Modifier.weight(1f))

            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.promotion_go_to_tasks),
                ),
                onButtonClick = this@PrizeDetailFragment::onBack,
            )
        }
    }
}
