/*
 * Renders the information tab of a position from a PositionInfoState. DuPositionInfo builds a
 * scrollable column with the report date, an optional currency switcher, an optional news bubble,
 * and then hands the cards to DuPositionInfoList. DuPositionInfoList draws the main and additional
 * blocks inside one rounded surface card, then adds the ISIN row and the bonds block below it.
 * Both functions draw nothing when the state is null. User actions are not handled here; they are
 * passed upward through the callbacks.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.portfolio

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.LL
import ru.zensabex.lk.position.presentation.position_fund_details.views.AssetIsin
import ru.zensabex.ui.common_feature.getBannerBgResId
import ru.zensabex.ui.compose.components.BubbleView
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Disclaimer
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.views.CurrencyField

@Composable
fun DuPositionInfo(
    state: PositionInfoState?,
    onIconClicked: (id: String, type: Hintable.Target) -> Unit,
    onTabClicked: (it: Currency) -> Unit,
    onTextClicked: (text: String) -> Unit,
    onBubbleClicked: () -> Unit,
) {
    // A null state renders nothing, so the screen stays blank until state arrives, and the code
    // below can read state without null checks.
    if (state == null) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(16.dp))
        BodyTitle(AlfaFormatter.formatDate(state.dateTo,DatePattern.DEFAULT_SPACE), textAlign = TextAlign.Start)

        // The switcher and its disclaimer appear only with two or more currencies. With one
        // currency or none there is nothing to choose, so both are skipped.
        if (state.availableCurrencies.size > 1) {
            CurrencyField(state.availableCurrencies, state.currency, onTabClicked)
            Disclaimer(text = LL.position_details_info_currency_subtitle)
        }

        // The bubble is shown only when both newsBanner and its bubbleInfo are non-null; otherwise
        // no Box or padding is added.
        state.newsBanner?.bubbleInfo?.let { bubbleInfo ->
            Box(Modifier.padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp), contentAlignment = Alignment.TopStart) {
                BubbleView(
                    topArrow = null,
                    text = bubbleInfo.description,
                    textColor = CC.text.primary,
                    imageIcon = bubbleInfo.imageUrl,
                    background = bubbleInfo.backRoundColor.getBannerBgResId(),
                    topLeftCorner = 0.dp, topRightCorner = 0.dp, bottomLeftCorner = 0.dp, bottomRightCorner = 0.dp,
                    imageSize = bubbleInfo.imageSize.dp,
                    onClick = onBubbleClicked
                )
            }
        }

        // onTextClicked becomes the copy callback further down. onTabClicked and onBubbleClicked
        // are used only above this call.
        DuPositionInfoList(
            state,
            onCopyTextClicked = onTextClicked,
            onIconClicked = onIconClicked
        )
    }
}

@Composable
fun DuPositionInfoList(
    state: PositionInfoState?,
    onCopyTextClicked: (text: String) -> Unit,
    onIconClicked: (id: String, type: Hintable.Target) -> Unit
) {
    // This function repeats the null guard because it takes a nullable state and can be called
    // without DuPositionInfo.
    if (state == null) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifier order matters here. Padding comes before clip and background, so the 16.dp
        // margins sit outside the rounded surface. Clip comes before background, so the fill
        // follows the 16.dp corners.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(CC.background.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            DuPositionMainBlock(
                position = state.position,
                currency = state.currency,
            )
            DuPositionAdditionalBlock(
                state.position,
                state.currency,
                onIconClicked
            )
        }
        // The ISIN row and the bonds block sit in the outer column, outside the rounded card.
        AssetIsin(state.position.assetIsin, onCopyTextClicked, onIconClicked)
        // The bonds block can report a null id. The lambda forwards to onIconClicked only when the
        // id is non-null, so a tap with a null id is dropped.
        DuPositionBondsBlock(
            position = state.position,
            currency = state.currency,
            { id, target -> id?.let { onIconClicked(it, target) } }
        )
    }
}
