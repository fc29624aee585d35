/*
 * Shows up to two clickable banner cards summarizing requisites by status. One card counts the
 * products under ERROR entries and the other counts the products under VERIFICATION entries. Each
 * count is shown as the badge on the card's circle illustration. Both cards call the same
 * onBannerClick, so the handler cannot tell which card was tapped.
 */
package ru.zensabex.iad_requisites.presentation.main

import androidx.compose.runtime.Composable
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus
import ru.zensabex.lk.LL
import ru.zensabex.presentation.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun IadRequisitesMainBanner(
    state: List<AccuralRequisites>,
    onBannerClick: () -> Unit
) {
    // Counts products, not entries: two ERROR entries with 2 and 1 products give 3, while an ERROR
    // entry with an empty product list adds nothing.
    val countErrorProducts = state.filter { it.status == BankRequisitesStatus.ERROR }
        .flatMap { it.products }.size
    val countVerificationProducts =
        state.filter { it.status == BankRequisitesStatus.VERIFICATION }.flatMap { it.products }.size

    // With an empty list, or with no matching products, no card is emitted.
    if (countErrorProducts > 0) {
        CellCard(
            left = Left.CircleIllustration(
                source = ImageSource.Remote(LL.requisites_status_error_image),
                count = countErrorProducts
            ),
            middle = Middle.TitleParagraph(
                title = LL.requisites_status_error_title,
                subtitle = LL.requisites_status_error_text
            ),
            right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
            onClick = onBannerClick
        )
    }

    // This check is independent of the error card, so when both counts are positive the error card
    // is emitted first and the verification card follows it.
    if (countVerificationProducts > 0) {
        CellCard(
            left = Left.CircleIllustration(
                source = ImageSource.Remote(LL.requisites_status_verification_image),
                count = countVerificationProducts
            ),
            middle = Middle.TitleParagraph(
                title = LL.requisites_status_verification_title,
                subtitle = LL.requisites_status_verification_text
            ),
            right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
            onClick = onBannerClick
        )
    }

}
