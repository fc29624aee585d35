/*
 * Shows the registration agreement promo screen in a full-screen box padded clear of the system
 * bars. Inside it, a column holds a scrolling part (image, title, promo text split into bullet
 * items and paragraphs, and a secondary note) above a fixed continue button with a disclaimer. A
 * nav bar is drawn on top of the column. The only state is the remembered text split and the
 * scroll position, and taps are handed to the caller through the three callbacks.
 */
package ru.zensabex.abaccount.presentation.reg_agreement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.zensabex.abaccount.R
import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.core.utils.getBulletedText
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * The callbacks are the screen's only outputs, so the caller decides what continue, the disclaimer
 * and back do.
 */
@Composable
fun ABRegAgreementView(
    onActionClick: () -> Unit,
    onDisclaimerClick: () -> Unit,
    onBack: () -> Unit,
) {
    // A Box lets the nav bar, declared after the column, draw over it at the top instead of taking
    // its own row.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .navigationBarsPadding()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) gives this scrolling column only the height left after the button block,
            // so long text scrolls while the button stays at the bottom.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // FillWidth scales the image to the column width and keeps its aspect ratio, and
                // the null description marks it as decorative.
                Image(
                    painterResource(R.drawable.ic_promo),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth
                )
                ScreenTitle(
                    title = LL.abaccount_promo_title
                )

                // With no keys, the split runs once and recompositions reuse the same list.
                val bulletedText = remember {
                    LL.abaccount_promo_text.getBulletedText()
                }

                // Each pair holds a text part and whether it is a bullet item
                bulletedText.forEach {
                    // A true flag renders the part as a list item wrapped in TextContent.Plain,
                    // and a false flag renders it as a primary body paragraph.
                    if (it.second) {
                        ListItemPrimary(
                            text = TextContent.Plain(it.first)
                        )
                    } else {
                        Paragraph(
                            it.first,
                            style = Styles.bodyPrimary
                        )
                    }
                }

                Paragraph(
                    LL.abaccount_promo_text_additional,
                    style = Styles.bodySecondary,
                    color = CC.text.secondary
                )
            }
            // This block sits outside the scrolling column, so it stays visible however far the
            // text is scrolled.
            VerticalButtonBlock(
                button = ButtonParams(ButtonType.RED_WHITE, stringResource(R.string.btn_continue)),
                onButtonClick = onActionClick,
                disclaimerText = LL.abaccount_agreement_disclaimer,
                onDisclaimerClick = { onDisclaimerClick() }
            )
        }
        Box(
            Modifier.align(Alignment.TopCenter)
        ) {
            // The divider is turned off because the bar overlays the top image rather than
            // separating content.
            NavBar(
                showDivider = false,
                onBackClick = onBack
            )
        }
    }
}
