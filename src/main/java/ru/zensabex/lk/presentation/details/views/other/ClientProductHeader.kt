/*
 * Builds the header of a client product details screen with Jetpack Compose. The state-based
 * overload draws a column with top corners rounded, a title with subtitle, and an optional news
 * informer. A null state gives empty title texts and no banner. CashFlowOperations is separate: it
 * shows a clock informer only when cash flow info exists.
 */
package ru.zensabex.lk.presentation.details.views.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.news.BubbleNewsBanner
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.client_operations.CashFlowInfo
import ru.zensabex.lk.presentation.details.states.ClientProductToolbarStateV3
import ru.zensabex.ui.compose.components.informers.Informer
import ru.zensabex.ui.compose.components.text.ScreenTitleTricky
import ru.zensabex.ui.compose.utils.CC

/**
 * The named arguments at the inner call pick the String overload below, so this overload does not
 * call itself.
 */
@Composable
internal fun ClientProductHeader(
    state: ClientProductToolbarStateV3?,
    onNewsBannerClicked: (BubbleNewsBanner) -> Unit,
) {
    val toolbarTitle = state?.toolbarTitle ?: ""
    val subtitle = state?.toolbarSubtitle ?: ""

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ClientProductHeader(title = toolbarTitle, date = subtitle)

        NewsBubbleBanner(
            newsBanner = state?.newsBanner,
            onNewsBannerClicked = onNewsBannerClicked
        )
    }

}

/**
 * The date argument goes to the subtitle slot. A transparent background lets the parent column's
 * color show through.
 */
@Composable
internal fun ClientProductHeader(
    title: String,
    date: String
) {
    ScreenTitleTricky(
        title = title,
        subtitle = date,
        textAlign = TextAlign.Start,
        bgColor = Color.Transparent
    )
}

/**
 * When the banner is null nothing is composed. A click hands the same banner object back to the
 * caller.
 */
@Composable
internal fun NewsBubbleBanner(
    newsBanner: BubbleNewsBanner?,
    onNewsBannerClicked: (BubbleNewsBanner) -> Unit
) {
    if (newsBanner != null) {
        Informer(
            message = newsBanner.bubbleInfo.description,
            iconRes = R.drawable.ic_warning_16,
            onClick = {
                onNewsBannerClicked.invoke(newsBanner)
            }
        )
    }
}

/**
 * Emits nothing for null info. Its click callback takes no arguments.
 */
@Composable
internal fun CashFlowOperations(
    flowInfo: CashFlowInfo?,
    onCashFlowClicked: () -> Unit,
) {
    return if (flowInfo == null) {
       return
    } else {
       Informer(
            message = flowInfo.bannerText,
            iconRes = R.drawable.ic_clock_16,
            onClick = {
                onCashFlowClicked()
            }
        )
    }
}
