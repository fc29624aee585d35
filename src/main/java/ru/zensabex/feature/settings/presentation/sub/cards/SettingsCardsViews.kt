/*
 * Renders one saved payment binding as a list row, with its icon, name and detail subtitle all
 * taken from Binding extension helpers. Today's date is passed on to the details text, and the row
 * ends in a trash action on the right.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.common_feature.getCardDetails
import ru.zensabex.ui.common_feature.getName
import ru.zensabex.ui.common_feature.getIcon
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

@Composable
fun SingleCard (
    binding: Binding,
    today: LocalDate,
    onCardClicked: (Binding) -> Unit
) {

    val context = LocalContext.current

    // Tapping the row and tapping the trash icon both call onCardClicked with the same binding, so
    // the caller cannot tell which one was pressed.
    Cell(
        left = Left.Illustration(binding.getIcon()),
        middle = Middle.MultilineTitle(
            title = binding.getName(context),
            subtitle = binding.getCardDetails(context, today)
        ),
        right = Right.Action(R.drawable.ic_trash_24),
        onClick = { onCardClicked(binding) },
        onRightIconClick = { onCardClicked(binding) },
        divider = true
    )
}
