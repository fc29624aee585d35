/*
 * Shows the info page for a fund position. A null state draws nothing. Otherwise the page is a
 * scrolling full-width column: a 16dp gap, the state's dateTo formatted as a heading, then
 * FundPositionInfoList built from the same state. The text and icon callbacks are passed straight
 * down to that list.
 */
package ru.zensabex.lk.position.presentation.position_fund_details.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundInfoState
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.Hintable

@Composable
internal fun FundPositionInfo(
    state: PositionFundInfoState?,
    onIconClicked: (title: String, target: Hintable.Target) -> Unit,
    onTabClicked: (Currency) -> Unit,
    onTextClicked: (title: String) -> Unit
) {
    // The early return happens before any layout is emitted, so a null state leaves no empty
    // column or spacer behind.
    if (state == null) return
    // rememberScrollState keeps the scroll offset across recompositions. Because the column itself
    // scrolls, any child list inside it must not need a bounded height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(16.dp))
        // Only dateTo is shown, formatted with the DEFAULT_SPACE pattern.
        BodyTitle(
            text = AlfaFormatter.formatDate(state.dateTo, DatePattern.DEFAULT_SPACE),
            textAlign = TextAlign.Start
        )
        FundPositionInfoList(
            state = state,
            onTextClicked = onTextClicked,
            onIconClicked = onIconClicked
        )
    }
}
