/*
 * Draws an optional card for the product's information list. It shows a PDF illustration, the
 * given display name as the title, and a fixed subtitle. It is drawn only when show is true, and
 * both a tap on the card and a tap on its chevron call onInfoListClicked.
 */
package ru.zensabex.lk.presentation.details.views.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun InformationSheet(
    show: Boolean,
    displayName: String,
    onInfoListClicked: () -> Unit,
) {
    // When show is false, nothing is composed, so no click can reach onInfoListClicked.
    if (show) {
        CellCard(
            left = Left.Illustration(
                source = ImageSource.Res(resId = R.drawable.ic_pdf_image),
            ),
            middle = Middle.MultilineTitle(
                title = displayName,
                subtitle = stringResource(id = R.string.procutc_details_info_list),
            ),
            right = Right.Action(
                iconRes = R.drawable.ic_chevron_right_24,
            ),
            onClick = onInfoListClicked,
            onRightIconClick = { onInfoListClicked() },
        )
    }
}
