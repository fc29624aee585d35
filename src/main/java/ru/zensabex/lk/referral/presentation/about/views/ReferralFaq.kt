/*
 * Renders a tappable card with a remote icon, a title and a trailing chevron. Tapping it does not
 * open anything itself: it hands the string held in LL.referral_faq_url to the caller's
 * onBannerClick.
 */
package ru.zensabex.lk.referral.presentation.about.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import ru.zensabex.lk.LL
import ru.zensabex.lk.referral.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun ReferralFaq(
    onBannerClick: (url: String) -> Unit
) {
    CellCard(
        left = Left.Icon(
            source = ImageSource.Remote(
                url = LL.referral_faq_image
            )
        ),
        middle = Middle.Title(LL.referral_faq_text),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = remember(onBannerClick) {
            {
                // The click lambda is wrapped in remember keyed on onBannerClick, so it is reused
                // across recompositions and rebuilt only when the caller passes a new callback.
                onBannerClick(LL.referral_faq_url)
            }
        },
    )
}
