/*
 * Renders the warning screen shown before a sell action: a close row, the invest manager's avatar,
 * a title, a list of HTML text items and a two-button block at the bottom. Every value comes from
 * SellWarningArgs. The only local state is the scroll position. Each tap is forwarded to one of
 * the three callbacks, so navigation and any request sending stay with the caller. The title and
 * the primary button label are both picked from the flags withoutManager, needSend and
 * specProductId.isFund.
 */
package ru.zensabex.lk.presentation.sell_warning_du

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.StaticColors
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun SellWarningFragmentView(
    args: SellWarningArgs,
    onBackClicked: () -> Unit,
    onConsultClicked: () -> Unit,
    onContinueClicked: () -> Unit,
) {
    // Remembered so the scroll offset survives recomposition; the whole column scrolls, so long
    // text lists still fit on small screens.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(StaticColors.white)
            .navigationBarsPadding()
            .statusBarsPadding()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // One 16dp gap is used both as the close icon's start inset and as the space under the
        // avatar.
        val spacing = 16.dp
        // Fixed 56dp row acting as a toolbar, with the close icon centred vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Close icon has no content description; its click goes straight to onBackClicked.
            Image(
                painter = painterResource(id = R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .padding(start = spacing)
                    .size(18.dp)
                    .iconClickable(onClick = onBackClicked),
            )
        }
        // Avatar is a 200dp circle over a tinted background. A null avatarUrl is passed as an
        // empty string, with the default operator avatar drawable given as the placeholder.
        Image(
            modifier = Modifier
                .size(200.dp)
                .clip(CircleShape)
                .background(LegacyColors.darkBlue05)
                .align(Alignment.CenterHorizontally),
            painter = ImageSource.Remote(
                url = args.investManager.avatarUrl.orEmpty(),
                placeholder = R.drawable.ic_default_operator_avatar,
            ).toPainter(),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.height(spacing))
        // A non-null title from the params wins. Otherwise the analytics advice text is used only
        // when withoutManager is true and needSend is false. Any other combination, such as
        // withoutManager=false, shows the plain advice text.
        ScreenTitle(
            title = args.sellWarningParams.title ?: when {
                !args.sellWarningParams.withoutManager -> stringResource(R.string.product_sell_warning_advice)
                args.sellWarningParams.needSend -> stringResource(R.string.product_sell_warning_advice)
                else -> stringResource(R.string.product_sell_warning_analytics_advice)
            }
        )
        // Each string is wrapped as HTML and shown as one list item, in list order; an empty list
        // renders no items.
        args.sellWarningParams.texts.forEach {
            ListItemPrimary(text = TextContent.Html(it))
        }
        // Takes the leftover height so the buttons sit at the bottom when the content is short.
        Spacer(modifier = Modifier.weight(1f))
        // The primary button always calls onConsultClicked, whatever its label. Example:
        // withoutManager=true, needSend=false and isFund=true gives the fund skip label; the same
        // flags with isFund=false give the contract skip label; other cases say consult. The
        // secondary button always says continue and calls onContinueClicked.
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = when {
                    !args.sellWarningParams.withoutManager -> LL.product_sell_warning_consult
                    args.sellWarningParams.needSend -> LL.product_sell_warning_consult
                    else -> if (args.specProductId.isFund) {
                        LL.product_sell_warning_fund_skip
                    } else {
                        LL.product_sell_warning_contract_skip
                    }
                },
            ),
            onButtonClick = onConsultClicked,
            secondaryButton = ButtonParams(
                type = ButtonType.CLEAR_GRAY,
                text = LL.product_sell_warning_continue,
            ),
            onSecondaryButtonClick = onContinueClicked,
        )
    }
}
