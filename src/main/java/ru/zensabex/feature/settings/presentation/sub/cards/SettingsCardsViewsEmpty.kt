/*
 * Supplies placeholder content for the cards settings screen: a tappable prompt card when there
 * are no autopayments or no cards, and shimmer rows while either list loads. The two empty
 * variants differ only in their title string and share one subtitle. The two loading variants
 * differ only in whether the middle shimmer is turned on.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.utils.CC

@Composable
fun EmptyAutopayments(
    onClick: () -> Unit,
) {
    // The gradient lists the same surface colour twice, so the card is filled with one flat
    // colour. Both the card tap and the chevron tap run onClick.
    CellCard(
        middle = Middle.TitleParagraph(
            title = stringResource(R.string.settings_cards_emply_autopayment_title),
            subtitle = stringResource(R.string.settings_cards_emply_subtitle)
        ),
        right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
        onClick = onClick,
        onRightIconClick = { onClick() },
        spacer = false,
        brush = Brush.linearGradient(
            listOf(
                CC.background.surface,
                CC.background.surface
            )
        )
    )
}

@Composable
fun EmptyCards(
    onClick: () -> Unit
) {
    // Here too, the card tap and the chevron tap both run onClick.
    CellCard(
        middle = Middle.TitleParagraph(
            title = stringResource(R.string.settings_cards_emply_cards_title),
            subtitle = stringResource(R.string.settings_cards_emply_subtitle)
        ),
        right = Right.Action(iconRes = R.drawable.ic_chevron_right_24),
        onClick = onClick,
        onRightIconClick = { onClick() },
        spacer = false,
        brush = Brush.linearGradient(
            listOf(
                CC.background.surface,
                CC.background.surface
            )
        )
    )
}

@Composable
fun LoadingAutopayments() {
    // Exactly two shimmer rows are drawn, however many items later load.
    repeat(2) {
        CellShimmer(
            left = true,
            middle = true,
            right = true
        )
    }
}

@Composable
fun LoadingCards() {
    repeat(2) {
        CellShimmer(
            left = true,
            middle = false,
            right = true
        )
    }
}
