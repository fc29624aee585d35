/*
 * Draws a strip of up to two tappable suggestions, taken from the state's leftHint and rightHint,
 * with a divider between them. The strip uses the light theme and is padded to stay above the
 * on-screen keyboard. Each suggestion shows either the fixed "all" label or its formatted count,
 * and below that its price. A tap passes the suggestion back unchanged through
 * onSuggestionClicked, and nothing here changes the state.
 */
package ru.zensabex.lk.exchange.presentation.fund.confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.lk.exchange.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeLight
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
internal fun PiesSuggestions(
    state: PaysState,
    onSuggestionClicked: (KeyboardSuggestion) -> Unit,
) = ThemeLight {
    Row(
        modifier = Modifier
            .background(PieBgColor)
            .imePadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each present suggestion has weight 1f, so two suggestions share the row equally. If one
        // hint is null, the other takes all the width the divider leaves.
        PiesSuggestion(state.leftHint, onSuggestionClicked)
        // The divider is drawn even when one or both hints are null.
        VerticalDivider()
        PiesSuggestion(state.rightHint, onSuggestionClicked)
    }
}

@Composable
private fun VerticalDivider() {
    // Has no weight, so it keeps its fixed size while the weighted cells share the rest of the
    // row.
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(25.dp)
            .background(CC.overlay.divider)
    )
}

@Composable
private fun RowScope.PiesSuggestion(
    suggestion: KeyboardSuggestion?,
    onSuggestionClicked: (KeyboardSuggestion) -> Unit,
) {
    // Returning early emits nothing, so no empty cell keeps space for a missing hint.
    if (suggestion == null) return

    Column(
        modifier = Modifier
            .weight(1f)
            .padding(vertical = 5.dp)
            .elementClickable {
                onSuggestionClicked(suggestion)
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = if (suggestion.showAllText) {
                stringResource(R.string.exchange_fund_confirmation_all)
            } else {
                AlfaFormatterContext.getFormattedFundCount(suggestion.count, LocalContext.current)
            },
            color = CC.text.primary,
            style = Styles.bodySmall,
        )
        // fractionCount = 0 shows the price with no fractional digits.
        Text(
            text = AlfaFormatter.moneyTricky(suggestion.price, fractionCount = 0),
            color = CC.text.primary,
            style = Styles.bodyPrimary,
        )
    }
}

/**
 * A fixed colour, not taken from the CC palette, so it stays the same whatever palette values CC
 * supplies.
 */
private val PieBgColor = Color(0xFFE9EAEE)
