/*
 * Builds a stateless information screen about qualification status: a header image with a
 * navigation container drawn over it, a column of text cells with one clickable card, and two
 * buttons at the bottom. The screen keeps no state of its own. Each of its four callbacks is wired
 * to exactly one control, so every navigation decision stays with the caller. Text comes partly
 * from LL and partly from the qualification module's string resources.
 */
package ru.zensabex.lk.presentation.qualification.qual_info

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.lk.qualification.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.Space

@Composable
fun QualInfoView(
    onQualificationClick: () -> Unit,
    onConsultantClick: () -> Unit,
    onFaqClick: () -> Unit,
    onBack: () -> Unit
) {
    // Box draws its children in order, so the image sits underneath and the container covers it.
    // navigationBarsPadding keeps the bottom buttons clear of the system navigation bar.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
    ) {
        // Crop scales the picture to fill the full-width 210 dp strip and cuts off any overflow
        // instead of leaving empty bands.
        Image(
            painter = painterResource(
                id = R.drawable.im_qual_info
            ),
            contentDescription = "",
            modifier = Modifier
                .height(210.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        // The container gets separate nav bar states for its initial and scrolled positions, and
        // onBack becomes its back handler.
        NavBarContainer(
            initialStateNavBar = InitialStateNavBar.INITIAL,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            onBackClick = onBack
        ) {
            // The 124 dp gap is less than the 210 dp image height. Unless the container adds an
            // offset of its own, the rounded block below overlaps the image's last 86 dp.
            Space(124.dp)
            // The clip rounds only the top corners, so the bottom corners stay square.
            Column(
                modifier = Modifier.clip(
                    RoundedCornerShape(
                        topStart = 16.dp,
                        topEnd = 16.dp
                    )
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ScreenTitle(LL.qual_product_main_title)
                Cell(
                    left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_medal_24)),
                    middle = Middle.TitleParagraph(
                        title = LL.become_qual_investor,
                        subtitle = LL.become_qual_investor_text
                    ),
                    divider = true
                )
                Cell(
                    left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_diamond_24)),
                    middle = Middle.TitleParagraph(
                        title = LL.qual_status,
                        subtitle = LL.qual_status_text
                    ),
                    divider = true
                )
                Space(16.dp)
                // Unlike the two cells above, this card shows a right arrow and is clickable,
                // calling onFaqClick. Its title is a string resource while its subtitle comes from
                // LL.
                CellCard(
                    middle = Middle.TitleParagraph(
                        title = stringResource(R.string.qual_conditions_for_status),
                        subtitle = LL.qual_status_conditions
                    ),
                    right = Right.Action(iconRes = R.drawable.ic_arrow_right),
                    onClick = onFaqClick
                )
            }
            // Weight 1f gives this spacer all the room the other children leave unused, which
            // holds the button block at the far end of the container.
            Spacer(
                modifier = Modifier.weight(1f),
            )
            // The RED_WHITE primary button calls onConsultantClick, and the CLEAR_GRAY secondary
            // button calls onQualificationClick. Both labels come from string resources.
            VerticalButtonBlock(
                button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.qual_order_a_consultation)),
                onButtonClick = onConsultantClick,
                secondaryButton = ButtonParams(ButtonType.CLEAR_GRAY, stringResource(R.string.qual_get_status_yourself)),
                onSecondaryButtonClick = onQualificationClick,
            )
        }
    }
}
