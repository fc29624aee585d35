/*
 * Builds a FAQ screen of question rows that expand to show their answers, with a consultation
 * button pinned over the bottom edge. QualFaqView passes each FaqBullets to FaqItem inside
 * NavBarContainer, which gets the title both as its nav-bar title and as a large ScreenTitle
 * header. The button box is drawn after the container in the same Box, so it overlays the content.
 * Each FaqItem holds its own expanded flag, so rows open and close independently. The two preview
 * functions render this with a single sample item.
 */
package ru.zensabex.lk.presentation.qualification.qual_faq

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.FaqBullets
import ru.zensabex.lk.qualification.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun QualFaqView(
    onBack: () -> Unit,
    bullets: List<FaqBullets>,
    title: String,
    onButtonClick: () -> Unit
) {
    // navigationBarsPadding on the outer Box lifts the overlaid button above the system navigation
    // bar. The container adds its own systemBarsPadding under its background. The trailing 100 dp
    // spacer in the content leaves extra room after the last row, beneath the pinned button.
    Box(Modifier.fillMaxSize().navigationBarsPadding()) {
        // isLastItem is true only where index equals bullets.lastIndex. With one bullet, index 0
        // matches lastIndex 0. An empty list draws no rows and leaves only the spacer.
        NavBarContainer(
            modifier = Modifier.background(CC.background.primary).systemBarsPadding(),
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = title,
            onBackClick = onBack,
            specialHeader = { ScreenTitle(title = title) },
            content = {
                bullets.forEachIndexed { index, item ->
                    FaqItem(item, index == bullets.lastIndex)
                }
                Space(size = 100.dp)
            }
        )

        // Declared after NavBarContainer, so it paints on top. BottomCenter alignment keeps it
        // fixed while the content changes.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.qual_order_a_consultation),
                ),
                onButtonClick = onButtonClick,
                backgroundColor = CC.background.primary
            )
        }
    }
}

/**
 * Uses no-op callbacks and the literal title "title", so only layout and text wrapping are
 * exercised.
 */
@Composable
private fun QualFaqContentPreview() {
    QualFaqView(
        onBack = {},
        bullets = listOf(
            FaqBullets(
                text = "Иметь на счетах не менее 6 млн рублей. В качестве имущества учитываются ценные бумаги, в том числе переданные в доверительное управление, деньги и валюта на банковских счетах и депозитах. Также учитываются денежные средства на брокерском счете, открытом в БКС. В совокупности они должны составлять 6 млн рублей и больше в расчётный день.\nВы владеете ценными бумагами и производными финансовыми инструментами на сумму не менее 6 млн рублей. В этом случае учитываются биржевые производные финансовые инструменты на брокерском счёте по размеру гарантийного обеспечения, но не учитываются деньги и валюта.",
                title = "Какие требования к квалифицированному инвестору?",

                )
        ),
        title = "title",
        onButtonClick = {}
    )
}

@Composable
private fun FaqItem(
    item: FaqBullets,
    isLastItem: Boolean
) {
    // remember has no key, so the flag belongs to the row's position in the forEachIndexed loop,
    // not to the item. If bullets are reordered, the open state stays with the same index.
    var isExpanded by remember { mutableStateOf(false) }
    // An open row switches to the surface colour, which also shows behind the answer because the
    // Paragraph background is transparent.
    val backgroundColor = if (isExpanded) CC.background.surface else CC.background.primary
    Column(modifier = Modifier.background(backgroundColor)) {
        // divider is drawn when the row is open or is the last one. A closed middle row has none,
        // an open middle row has one, and the last row always has one.
        Cell(
            middle = Middle.Title(title = item.title),
            right = Right.Action(iconRes = R.drawable.ic_chevron_down_24),
            onClick = {
                isExpanded = !isExpanded
            },
            divider = isExpanded || isLastItem,
        )
        // The answer is composed only while isExpanded is true, and its entry and exit are
        // animated.
        AnimatedVisibility(visible = isExpanded) {
            Paragraph(text = item.text, style = Styles.bodyPrimary, backgroundColor = Color.Transparent)
        }
    }
}

/**
 * Renders one collapsed, non-last row, so no divider appears until it is tapped.
 */
@Composable
private fun FaqItemPreview() {
    FaqItem(
        item = FaqBullets(
            text = "Иметь на счетах не менее 6 млн рублей. В качестве имущества учитываются ценные бумаги, в том числе переданные в доверительное управление, деньги и валюта на банковских счетах и депозитах. Также учитываются денежные средства на брокерском счете, открытом в БКС. В совокупности они должны составлять 6 млн рублей и больше в расчётный день.\nВы владеете ценными бумагами и производными финансовыми инструментами на сумму не менее 6 млн рублей. В этом случае учитываются биржевые производные финансовые инструменты на брокерском счёте по размеру гарантийного обеспечения, но не учитываются деньги и валюта.",
            title = "Какие требования к квалифицированному инвестору?",

            ),
        isLastItem = false
    )
}
