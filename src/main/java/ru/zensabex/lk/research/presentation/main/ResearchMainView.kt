/*
 * Renders the research start screen inside a column and picks one of two layouts by whether the
 * state holds a booking. With no booking, it greets the user by name and shows the researcher
 * block. With a booking, it shows the booked date and hour, with a change action. Both layouts
 * start with the same image and end with the about entry, and the two click callbacks are only
 * passed down to child composables.
 */
package ru.zensabex.lk.research.presentation.main

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.presentation.AboutResearch
import ru.zensabex.lk.research.presentation.BookedDate
import ru.zensabex.lk.research.presentation.Researcher
import ru.zensabex.lk.research.presentation.ResearchImage
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ColumnScope.ResearchMainView(
    state: ResearchMainViewState,
    onChangeBookingClicked: () -> Unit,
    onAboutClicked: () -> Unit,
) {
    ResearchImage(LL.research_startscreen_image)

    // A null booking is the only signal for the first-visit layout, and userName is read only in
    // this branch.
    if (state.booking == null) {
        ScreenTitle(stringResource(R.string.research_main_title, state.userName))
        Paragraph(
            LL.research_startscreen_text,
            style = Styles.bodyPrimary,
            color = CC.text.primary,
        )

        Researcher()

        Space(16.dp)

        AboutResearch(onAboutClicked)
    } else {
        ScreenTitle(LL.research_record_exist_title)
        Paragraph(
            LL.research_record_exist_text,
            style = Styles.bodyPrimary,
            color = CC.text.primary,
        )

        Space(16.dp)
        BookedDate(
            date = state.booking.date,
            hour = state.booking.hour,
            onChangeBookingClicked
        )

        AboutResearch(onAboutClicked)
    }
}
