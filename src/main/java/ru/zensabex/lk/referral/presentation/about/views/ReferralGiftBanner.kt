/*
 * Renders a card with no click handler that pairs a remote illustration with a title and subtitle,
 * all taken from LL. It takes no parameters and reports no events.
 */
package ru.zensabex.lk.referral.presentation.about.views

import androidx.compose.runtime.Composable

import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun ReferralGiftBanner() {
    // The Middle content is passed by position after the named left argument, so it must stay
    // CellCard's second parameter.
    CellCard(
        left = Left.Illustration(
            source = ImageSource.Remote(
                url = LL.referral_invited_about_image
            )
        ),
        Middle.TitleParagraph(
            title = LL.referral_invited_about_title,
            subtitle = LL.referral_invited_about_text
        )
    )
}
