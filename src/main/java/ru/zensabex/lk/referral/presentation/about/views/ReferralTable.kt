/*
 * Renders a cashback table for the referral screen in Compose. The public ReferralTable picks the
 * cashback intervals for one side of a ReferralStatus and turns each interval into a name/amount
 * pair. It passes those pairs to the private overload, which draws a bordered column with a
 * localized header row and then one striped row per pair. The header and the rows both split their
 * width 3:2, so the title cells line up with the name and amount cells.
 */
package ru.zensabex.lk.referral.presentation.about.views

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.domain.model.ReferralStatus
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ReferralTable(
    youInvited: Boolean,
    state: ReferralStatus
) {
    // When youInvited is true the referral side's intervals are shown, otherwise the inviter
    // side's; the same flag later picks the header titles.
    val cashbackIntervals =
        if (youInvited) state.referralInfo.cashbackIntervals
        else state.inviterInfo.cashbackIntervals
    // With no intervals the whole table is skipped, header included.
    if (cashbackIntervals.isEmpty()) return

    val items = cashbackIntervals.map { Pair(it.name, it.cashbackAmount) }
    ReferralTable(youInvited = youInvited, items = items)
}

@Composable
private fun ReferralTable(
    youInvited: Boolean,
    items: List<Pair<String, Long>>
) {
    // The private overload makes the same check, so it also draws nothing for an empty list.
    if (items.isEmpty()) return

    // Padding is applied before the border, so the border sits inside the 16dp inset. The border
    // rounds all four corners, but the clip rounds only the bottom two, so row backgrounds follow
    // just the bottom curve.
    Column(
        Modifier.padding(
            start = 16.dp, end = 16.dp, bottom = 16.dp
        ).border(
            width = 1.dp,
            color = CC.elements.divider,
            shape = RoundedCornerShape(16.dp),
        ).clip(
            RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomStart = 16.dp, bottomEnd = 16.dp)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        /*Header*/
        if (youInvited) {
            TableHeader(
                LL.referral_invited_about_table_title1,
                LL.referral_invited_about_table_title2
            )
        } else {
            TableHeader(
                LL.referral_inviter_about_table_title1,
                LL.referral_inviter_about_table_title2
            )
        }

        /*Content*/
        items.forEachIndexed { index, item ->
            val (text1, text2) = item
            // Rows alternate colours: indices 0 and 2 get surface, and indices 1 and 3 get
            // primary.
            val bgColor = if (index % 2 == 0) CC.background.surface else CC.background.primary
            TableRow(text1, text2, bgColor)
        }
    }
}


@Composable
private fun TableHeader(text1: String, text2: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The 3f and 2f weights match TableRow, so each column keeps the same share of the width:
        // 60% for the name and 40% for the amount.
        Text(
            text1,
            modifier = Modifier.weight(3f).padding(horizontal = 12.dp, vertical = 8.dp),
            color = CC.text.secondary,
            style = Styles.bodySecondary
        )

        Text(
            text2,
            modifier = Modifier.weight(2f).padding(horizontal = 12.dp, vertical = 8.dp),
            color = CC.text.secondary,
            style = Styles.bodySecondary
        )
    }
}

@Composable
private fun TableRow(name: String, amount: Long, bgColor: Color) {
    Row(
        modifier = Modifier.background(bgColor),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            name,
            modifier = Modifier.weight(3f).padding(12.dp),
            color = CC.text.primary,
            style = Styles.cellsSecondary
        )

        // The Long amount is wrapped in Money as a Double before AlfaFormatter formats it for
        // display.
        Text(
            AlfaFormatter.money(Money(amount.toDouble())),
            modifier = Modifier.weight(2f).padding(12.dp),
            color = CC.text.primary,
            style = Styles.cellsLabel
        )
    }
}
