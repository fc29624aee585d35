/*
 * Lays out the success screen's content in a fixed order: image, title, body text, an optional
 * push card, then the booked date. The caller decides whether the push card appears and supplies
 * both click callbacks, and nothing here holds state.
 */
package ru.zensabex.lk.research.presentation.success

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.LL
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.domain.model.ResearchBooking
import ru.zensabex.lk.research.presentation.BookedDate
import ru.zensabex.lk.research.presentation.ResearchImage
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun ResearchFinalView(
    showPushes: Boolean,
    booking: ResearchBooking,
    onBookingClicked: () -> Unit,
    onPushClicked: () -> Unit
) {
    ResearchImage(LL.research_success_image)
    ScreenTitle(LL.research_success_title)
    Paragraph(LL.research_success_text, Styles.bodyPrimary, color = CC.text.primary)
    // The push card is emitted only when showPushes is true; otherwise the booked date follows the
    // body text directly.
    if (showPushes) PushBlock(onPushClicked)
    BookedDate(booking.date, booking.hour, onBookingClicked)
}

@Composable
internal fun PushBlock(onClick: () -> Unit) {
    // Tapping the card body and tapping its right chevron both call the same onClick, so either
    // gesture reaches onPushClicked.
    CellCard(
        onClick = { onClick() },
        onRightIconClick = { onClick() },
        middle = Middle.TitleParagraph(
            stringResource(R.string.research_push_title),
            stringResource(R.string.research_push_subtitle)
        ),
        right = Right.Action(R.drawable.ic_chevron_right_24)
    )
}
