/*
 * Renders a purchase banner as a clickable card with a large remote illustration and its title and
 * description.
 */
package ru.zensabex.lk.presentation.payment.view

import androidx.compose.runtime.Composable
import ru.zensabex.core.domain.model.PurchaseBanner
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun PurchaseBanner(
    banner: PurchaseBanner,
    onClick: () -> Unit,
) {
    CellCard(
        left = Left.IllustrationLarge(ImageSource.Remote(banner.image.orEmpty())),
        middle = Middle.TitleParagraph(banner.title, banner.description),
        onClick = onClick,
    )
}
