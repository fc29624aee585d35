/*
 * Renders one product row as a Cell. The title and optional subtitle go in the middle. The
 * formatted money value goes on the right, followed by either the amount and percents dynamics or
 * a status text. The row and its right icon both call the same onClick.
 */
package ru.zensabex.lk.presentation.main.view.product

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.utils.toLeft

@Composable
fun MainProductElement(
    title: String,
    subtitle: String?,
    moneyRight: Money,
    amount: Money,
    percents: Double,
    rightStatus: String?,
    coloredImage: ColoredImage?,
    @DrawableRes iconRes: Int? = null,
    divider: Boolean = true,
    onClick: () -> Unit,
) {
    // A null subtitle and an empty subtitle both fall back to the single-line title.
    val middle =
        if (subtitle.isNullOrEmpty())
            Middle.Title(title = title)
        else
            Middle.MultilineTitle(title = title, subtitle = subtitle)

    // A non-empty rightStatus selects the status variant, and amount and percents are then not
    // shown. For a null or empty rightStatus, both are passed on as dynamics.
    val right =
        if (rightStatus.isNullOrEmpty())
            Right.MultilineValueDynamics(
                value = AlfaFormatter.money(moneyRight),
                amount = amount,
                percents = percents,
                iconRes = iconRes
            )
        else Right.MultilineValue(
            value = AlfaFormatter.money(moneyRight),
            subValue = rightStatus,
            iconRes = iconRes
        )

    // The right icon tap is wrapped to call onClick, so an icon tap behaves like a tap on the row.
    Cell(
        left = coloredImage.toLeft(),
        middle = middle,
        right = right,
        onClick = onClick,
        onRightIconClick = { onClick() },
        divider = divider,
    )
}
