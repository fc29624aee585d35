/*
 * Shows a tappable card banner in one of two fixed designs chosen by a boolean flag. The public
 * ExpertBanner only picks the variant. Each private variant builds a CellCard with a circle icon,
 * a two-line title and subtitle from string resources, and a right chevron. In both, a tap on the
 * card and a tap on the chevron call the same onClick.
 */
package ru.zensabex.lk.presale.presentation.warning.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.presale.R
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun ExpertBanner(
    isRich: Boolean,
    onClick: () -> Unit,
) {
    // A true isRich gives the headset icon with the flow-chart texts. A false isRich gives the gem
    // icon with the products texts.
    if (isRich) {
        RichExpertBanner(onClick = onClick)
    } else {
        PoorExpertBanner(onClick = onClick)
    }
}

@Composable
private fun RichExpertBanner(
    onClick: () -> Unit
) {
    // remember(onClick) keeps the same wrapper lambda across recompositions until a different
    // onClick arrives, so CellCard gets stable click parameters.
    CellCard(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_device_headset_24),
        ),
        middle = Middle.MultilineTitle(
            title = stringResource(id = R.string.presale_warning_base_flow_chart_banner_title),
            subtitle = stringResource(id = R.string.presale_warning_base_flow_chart_banner_subtitle),
        ),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = remember(onClick) { { onClick() } },
        onRightIconClick = remember(onClick) { { onClick() } },
    )
}

@Composable
private fun PoorExpertBanner(
    onClick: () -> Unit,
) {
    // The wiring matches the rich variant; only the icon and string resources differ.
    CellCard(
        left = Left.CircleIllustration(
            source = ImageSource.Res(R.drawable.ic_finance_gem_24),
        ),
        middle = Middle.MultilineTitle(
            title = stringResource(id = R.string.presale_warning_products_banner_title),
            subtitle = stringResource(id = R.string.presale_warning_products_banner_subtitle),
        ),
        right = Right.Action(R.drawable.ic_chevron_right_24),
        onClick = remember(onClick) { { onClick() } },
        onRightIconClick = remember(onClick) { { onClick() } },
    )
}
