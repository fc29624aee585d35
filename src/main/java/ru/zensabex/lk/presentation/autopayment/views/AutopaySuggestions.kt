/*
 * Draws a light-themed row of two tappable amount suggestions, minus 500 and plus 500 roubles,
 * split by a thin divider. Tapping either one passes its Money to the caller's callback. The row
 * has a grey background and uses imePadding, which keeps it above the on-screen keyboard. Each
 * suggestion takes an equal share of the width.
 */
package ru.zensabex.lk.presentation.autopayment.views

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
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeLight
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Grey fill shared by the whole suggestion row.
 */
private val PieBgColor = Color(0xFFE9EAEE)

@Composable
fun AutopaySuggestions(onSuggestionClicked: (Money) -> Unit) {
    // The amounts are fixed, with the negative one on the left and the positive one on the right.
    val amountSuggestion0 = Money(-500.0, Currency.RUB)
    val amountSuggestion1 = Money(500.0, Currency.RUB)

    ThemeLight {
        // Background comes first in the chain, so the grey also fills the top padding and the
        // keyboard inset.
        Row(
            modifier = Modifier
                .background(color = PieBgColor)
                .padding(top = 10.dp)
                .imePadding(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both cells share one callback; only the Money they pass differs.
            PiesSuggestion(amountSuggestion0, onSuggestionClicked)
            VerticalDivider()
            PiesSuggestion(amountSuggestion1, onSuggestionClicked)
        }
    }
}

@Composable
private fun VerticalDivider() {
    // A 1dp by 25dp bar, centred by the row's CenterVertically alignment.
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(25.dp)
            .background(color = CC.overlay.divider)
    )
}

/**
 * The RowScope receiver makes weight(1f) available, so both cells split the width left after the
 * divider.
 */
@Composable
private fun RowScope.PiesSuggestion(money: Money, onSuggestionClicked: (Money) -> (Unit)) {
    Column(
        Modifier
            .weight(1f)
            .elementClickable { onSuggestionClicked(money) }
            .padding(vertical = 14.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // AlfaFormatter.moneyTricky decides how the sign and currency are shown.
        Text(
            text = AlfaFormatter.moneyTricky(money),
            style = Styles.bodyPrimary,
            color = CC.text.primary,
        )
    }
}
