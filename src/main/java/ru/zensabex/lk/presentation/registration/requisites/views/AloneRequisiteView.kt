/*
 * Draws a payment-waiting screen for a single product from a RequisitesViewState and reports every
 * user action through caller-supplied lambdas, holding no state of its own. An outer Column stacks
 * a scrollable NavBarContainer above a bottom button block. The container shows the product cell,
 * an explanatory paragraph, the product's requisites with QR code, and an HTML disclaimer. The
 * bottom block always offers sharing the requisites and adds a done action only when the caller
 * asks for it.
 */
package ru.zensabex.lk.presentation.registration.requisites.views

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.requisites.RequisitesViewState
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
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.toAnnotatedString
import ru.zensabex.ui.utils.toLeft

/**
 * The screen reads state only at composition, so any change to what it shows comes from the caller
 * passing a new state or flag.
 */
@Composable
fun AloneRequisiteView(
    state: RequisitesViewState,
    isDoneButtonVisible: Boolean,
    onQRCodeClick: (Bitmap, ProductId) -> Unit,
    onRequisiteItemCopyClick: (String) -> Unit,
    onShareAllRequisitesClick: () -> Unit,
    onDisclaimerClick: () -> Unit,
    onShowFinalClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    // navigationBarsPadding keeps the bottom buttons clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(CC.background.primary)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // weight(1f) gives the container all height left after the bottom Column is measured,
        // which keeps the buttons pinned beneath the scrolling content.
        NavBarContainer(
            modifier = Modifier.weight(1f),
            initialStateNavBar = InitialStateNavBar.INITIAL_TRANSPARENT,
            scrollStateNavBar = ScrollStateNavBar.SCROLLED,
            title = LL.requisites_payment_waiting_pay_title,
            onBackClick = onBackClick,
            specialHeader = {
                ScreenTitle(
                    title = LL.requisites_payment_waiting_pay_title
                )
            }
        ) {

            // The cast requires state.image.toLeft() to return a Left; any other result throws
            // ClassCastException during composition.
            CellCard(
                left = state.image.toLeft() as Left,
                middle = Middle.TitleParagraph(
                    title = state.displayName,
                    subtitle = AlfaFormatter.money(state.money),
                ),
            )

            Paragraph(
                LL.requisites_payment_waiting_pay_text,
                Styles.bodyPrimary,
            )

            // run lets productId, qrCodeStr and requisites be read straight from state and passed
            // in that positional order.
            state.run {
                ProductRequisiteView(
                    productId,
                    qrCodeStr,
                    requisites,
                    onQRCodeClick = onQRCodeClick,
                    onRequisiteItemCopyClick = onRequisiteItemCopyClick
                )
            }

            // Starts from the bodySecondary style and overrides only its color and alignment, so
            // the rest of the style is kept.
            val body2Secondary = Styles.bodySecondary.copy(
                color = CC.text.secondary,
                textAlign = TextAlign.Start
            )

            // The disclaimer arrives as HTML, is parsed in legacy mode into styled text, and is
            // then converted for Compose display.
            val disclaimer = HtmlCompat.fromHtml(
                state.disclaimer,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ).toAnnotatedString()

            // The click offset is ignored, so a tap anywhere on the disclaimer text calls
            // onDisclaimerClick, not just a tap on a link span.
            @Suppress("DEPRECATION")
            ClickableText(
                text = disclaimer,
                modifier = Modifier
                    .testTag("Info_Final")
                    .padding(16.dp),
                style = body2Secondary,
                onClick = { onDisclaimerClick() }
            )
        }

        Column {
            val shareButtonParams = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = stringResource(R.string.send_requisites),
            )

            // When isDoneButtonVisible is false, the second params are null, so the done entry
            // depends only on that flag.
            val doneButtonParams = if (isDoneButtonVisible) {
                ButtonParams(
                    type = ButtonType.CLEAR_GRAY,
                    text = stringResource(R.string.done),
                )
            } else {
                null
            }

            // The arguments are positional pairs: share params with the share callback, then done
            // params with onShowFinalClick.
            VerticalButtonBlock(
                shareButtonParams,
                onShareAllRequisitesClick,
                doneButtonParams,
                onShowFinalClick
            )

        }
    }
}
