/*
 * Draws a structural note's info section as a Compose column: a title whose info icon forwards
 * taps to the caller's callback, one row per equity, then a barrier-and-coupon block showing two
 * dates as banners. Everything shown comes in as parameters, and no state is kept here.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.LL
import ru.zensabex.lk.position.R
import ru.zensabex.ui.compose.components.text.ActionIcon
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC

@Composable
fun StructuralNoteInfoFieldContent(
    equities: List<Equity>,
    barrierDate: LocalDate,
    maxDate: LocalDate,
    onBarrierInfoClicked: () -> Unit
) {
    Column(
        modifier = Modifier.background(CC.background.primary),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(
            text = LL.structural_notes_info_title,
            icon = ActionIcon.Drawable(R.drawable.ic_circle_info_24),
            onActionClicked = { onBarrierInfoClicked() }
        )
        // Rows follow list order, and an empty list gives no rows, so the two titles sit next to
        // each other.
        equities.forEach {
            it.toComposeRow()
        }
        SectionTitle(
            text = stringResource(R.string.barrier_and_coupon)
        )
        // Only the banners get 16dp side padding and 12dp gaps between them.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Both dates are formatted by AlfaFormatter.formatDate, so their display format is
            // decided there.
            Banner(
                title = stringResource(R.string.barrier_date),
                body = AlfaFormatter.formatDate(barrierDate),
                icon = R.drawable.ic_calendar_24
            )
            Banner(
                title = stringResource(R.string.position_details_tote_max_date),
                body = AlfaFormatter.formatDate(maxDate),
                icon = R.drawable.ic_calendar_24
            )
        }
    }
}
