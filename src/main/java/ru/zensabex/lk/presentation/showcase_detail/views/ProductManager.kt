/*
 * Renders a product manager as a clickable cell card. The avatar is the manager's grey photo, or a
 * company placeholder if there is none. The name is the title, and the subtitle depends on whether
 * the product is a fund. The visibility callback sits on the outer Box rather than on the card.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.onBecameVisible

@Composable
fun ProductManager(
    manager: ProductManager,
    type: EnlargedType,
    onClick: () -> Unit = {},
    onBecameVisible: () -> Unit = {},
) {
    // Top-start alignment pins the card to the Box's corner if the Box is larger than the card.
    Box(
        modifier = Modifier.onBecameVisible(action = onBecameVisible),
        contentAlignment = Alignment.TopStart
    ) {
        CellCard(
            left = Left.Avatar(
                source = ImageSource.remoteOrPlaceholder(
                    image = manager.photo.greyPhoto,
                    placeholder = R.drawable.ic_company_avatar
                )
            ),
            middle = Middle.MultilineTitle(
                title = manager.name,
                subtitle = stringResource(getTitle(type))
            ),
            right = Right.Action(R.drawable.ic_chevron_right_16),
            onClick = { onClick() }
        )
    }
}

@StringRes
private fun getTitle(type: EnlargedType): Int {
    // An EnlargedType with isPif true gets the fund subtitle; every other type falls back to the
    // strategy subtitle.
    return if (type.isPif) R.string.product_manager_title_fund else R.string.product_manager_title_strategy
}
