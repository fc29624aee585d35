/*
 * Shows an invest manager as a full-width rounded card holding one cell: the avatar on the left,
 * with the full name above a fixed consultant caption.
 */
package ru.zensabex.lk.presentation.showcase.blocks.manager

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.cc

/**
 * The cell always gets a click handler, which does nothing unless the caller passes one.
 */
@Composable
fun ManagerView(
    manager: InvestManager,
    onClick: () -> Unit = {},
) {
    // The 16 dp horizontal padding sits outside the card, so on a 360 dp wide parent the
    // full-width card is 328 dp.
    Box(
        modifier = Modifier.padding(horizontal = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Zero elevation leaves the card flat, set apart from the screen only by its surface
        // colour.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(containerColor = cc.background.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // The avatar pairs the manager's remote URL with the company avatar drawable as its
            // placeholder.
            val left = Left.Avatar(
                source = ImageSource.remoteOrPlaceholder(manager.avatarUrl, R.drawable.ic_company_avatar),
            )
            // The subtitle comes from a string resource, so it is the same for every manager.
            val middle = Middle.MultilineTitle(
                title = manager.fullName,
                subtitle = stringResource(id = R.string.your_invest_consultant),
            )

            Cell(
                left = left,
                middle = middle,
                onClick = { onClick() },
            )
        }
    }
}
