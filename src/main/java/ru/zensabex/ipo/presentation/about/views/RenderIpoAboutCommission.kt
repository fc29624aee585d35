/*
 * Draws the commission card, with a remote illustration and a placeholder drawable on the left and
 * a multiline inverse title and text in the middle.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.runtime.Composable
import ru.zensabex.ipo.R
import ru.zensabex.ipo.domain.model.IpoCommonInfo
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource

@Composable
internal fun RenderIpoAboutCommission(info: IpoCommonInfo?) {
    // A null info draws nothing, so callers can pass the field in without checking it first.
    info?.let {
        CellCard(
            left = Left.Illustration(
                ImageSource.remoteOrPlaceholder(
                    image = info.image,
                    placeholder = R.drawable.ic_placeholder,
                )
            ),
            middle = Middle.MultilineTitleInverse(
                title = info.title,
                text = info.text
            )
        )
    }
}
