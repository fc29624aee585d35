/*
 * Draws the position lists of a product details screen from a ShowClass. It shows one rounded card
 * for each asset class group, then a single card that merges all blocked groups. No expansion
 * state is held here. The caller passes in the expanded group names and the two blocked flags, and
 * gets every click back through the lambdas, so nothing opens or closes unless the caller updates
 * those values. Every position row in both kinds of card is drawn by one shared item composable,
 * which picks the title, the count line, the right-hand value and whether the row is clickable.
 */
package ru.zensabex.lk.presentation.details.views.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.interactor.product.ShowClass
import ru.zensabex.lk.position.domain.model.assets.AssetClassGroup
import ru.zensabex.lk.position.domain.model.assets.PositionShort
import ru.zensabex.ui.compose.components.buttons.SurfaceButton
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.getCurrencyFormattedName

/**
 * A null sc, or a null or empty group list, draws nothing for that part. Regular groups are always
 * drawn above the blocked card.
 */
@Composable
fun ClientProductDetailsDuPosition(
    sc: ShowClass?,
    expandedDuPositions: Set<String>,
    onExpandDuClicked: (AssetClassGroup) -> Unit,
    blockedExpand: Boolean,
    blockedMoreExpanded: Boolean,
    onBlockedMoreExpandedClicked: () -> Unit,
    onBlockedExpandDuClicked: () -> Unit,
    onPositionDuClicked: (PositionShort) -> Unit,
) {
    val du = sc?.assetClassGroups
    val blocked = sc?.blockedClassGroup

    if(!du.isNullOrEmpty()) {
        // Expansion is looked up by group.name, so two groups with the same name open and close
        // together.
        du.forEach { group ->
            PositionDuGroup(
                group = group,
                isExpanded = expandedDuPositions.contains(group.name),
                onExpandClicked = onExpandDuClicked,
                onPositionDuClicked = onPositionDuClicked
            )
        }
    }

    if(!blocked.isNullOrEmpty()) {
        BlockedPositionDuGroup(
            groups = blocked,
            isExpanded = blockedExpand,
            isMoreExpanded = blockedMoreExpanded,
            onExpandHeaderClicked = onBlockedExpandDuClicked,
            onExpandMoreClicked = onBlockedMoreExpandedClicked,
            onPositionDuClicked = onPositionDuClicked
        )
    }
}

@Composable
private fun PositionDuGroup(
    group: AssetClassGroup,
    isExpanded: Boolean,
    onExpandClicked: (AssetClassGroup) -> Unit,
    onPositionDuClicked: (PositionShort) -> Unit
) {
    // Padding comes before clip, so the 16dp margin sits outside the rounded surface rather than
    // inside it.
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 16.dp,
            )
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
    ) {
        Box(modifier = Modifier.background(CC.elements.outline)) {
            PositionDuHeaderV4(
                group = group,
                isExpanded = isExpanded,
                onExpandClicked = onExpandClicked
            )
        }

        // AnimatedVisibility animates the rows in and out, while the blocked card below switches
        // its content at once with plain if checks.
        AnimatedVisibility(visible = isExpanded) {
            Column {
                group.positions.forEach { position ->
                    PositionDuItemV4(position) { onPositionDuClicked(position) }
                }
            }
        }
    }
}

/**
 * The blocked card has two levels: isExpanded shows or hides everything under the header, and
 * isMoreExpanded picks between a three-row preview and the full list.
 */
@Composable
private fun BlockedPositionDuGroup(
    groups: List<AssetClassGroup>,
    isExpanded: Boolean,
    isMoreExpanded: Boolean,
    onExpandHeaderClicked: () -> Unit,
    onExpandMoreClicked: () -> Unit,
    onPositionDuClicked: (PositionShort) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(
                start = 16.dp,
                top = 0.dp,
                end = 16.dp,
                bottom = 16.dp,
            )
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
    ) {
        Box(modifier = Modifier.background(CC.elements.outline)) {
            // The header total adds up total.amount across all blocked groups into one Money; for
            // example, totals of 100 and 250 give 350.
            BlockedPositionDuHeaderV4(
                isExpanded = isExpanded,
                sum = Money(groups.sumOf { it.total.amount }),
                onExpandClicked = onExpandHeaderClicked
            )
        }

        // While collapsed only the header is drawn, and isMoreExpanded has no effect.
        if (isExpanded) {
            if (isMoreExpanded) {
                Column {
                    // In the full list every group gets its name label, even a group with no
                    // positions.
                    groups.forEach { group ->
                        Text(
                            text = group.name,
                            style = Styles.bodySecondary,
                            color = CC.text.secondary,
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 5.dp,
                            )
                        )

                        group.positions.forEach { position ->
                            PositionDuItemV4(position) { onPositionDuClicked(position) }
                        }
                    }
                }


                // Hiding uses the same onExpandMoreClicked callback as the show-other button, so
                // the caller must treat it as a toggle.
                SurfaceButton(
                    text = stringResource(id = R.string.product_details_position_hide),
                    onClick = { onExpandMoreClicked() },
                )

            } else {
                // Collapsed state shows only the first three positions across all groups
                val allPositions = groups.flatMap { it.positions }
                // remainingCount is a budget of three rows shared across groups. With groups of 2,
                // 4 and 1 positions, the first shows 2 (leaving 1), the second shows 1 (leaving
                // 0), and the third is skipped, name label included.
                var remainingCount = 3
                // This goes negative when there are fewer than three positions in total, which is
                // why it is checked for being positive before use.
                val otherCount = allPositions.size - 3

                // While budget remains, a group with no positions still prints its name with no
                // rows under it.
                groups.forEach { group ->
                    if (remainingCount != 0) {
                        Text(
                            text = group.name,
                            style = Styles.bodySecondary,
                            color = CC.text.secondary,
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 5.dp,
                            )
                        )

                        val positions = group.positions.take(remainingCount)
                        remainingCount -= positions.size
                        positions.forEach { ps ->
                            PositionDuItemV4(ps) { onPositionDuClicked(ps) }
                        }
                    }
                }

                // The button shows the count of hidden rows, 4 in the example above, and appears
                // only when there are more than three positions in total.
                if (otherCount > 0) {
                    SurfaceButton(
                        text = stringResource(id = R.string.product_details_position_show_other, otherCount),
                        onClick = { onExpandMoreClicked() },
                    )
                }
            }
        }
    }
}

@Composable
private fun PositionDuHeaderV4(
    group: AssetClassGroup,
    isExpanded: Boolean,
    onExpandClicked: (AssetClassGroup) -> Unit
) {
    // The value is left empty, so only the name and a chevron for the current state are shown. A
    // click passes the group back so the caller can toggle it by name.
    Cell(
        middle = Middle.LabeledValueInverse(
            label = group.name,
            value = "",
            iconRes = if (isExpanded) R.drawable.ic_chevron_up_24 else R.drawable.ic_chevron_down_24
        ),
        onClick = { onExpandClicked(group) }
    )
}

@Composable
private fun BlockedPositionDuHeaderV4(
    isExpanded: Boolean,
    sum: Money,
    onExpandClicked: () -> Unit
) {
    // The right side shows the formatted blocked total next to a lock icon.
    Cell(
        middle = Middle.LabeledValueInverse(
            label = stringResource(R.string.main_screen_blocked),
            value = "",
            iconRes = if (isExpanded) R.drawable.ic_chevron_up_24 else R.drawable.ic_chevron_down_24
        ),
        right = Right.Value(
            value = AlfaFormatter.money(sum),
            iconRes = R.drawable.ic_lock_16
        ),
        onClick = { onExpandClicked() }
    )
}

@Composable
private fun PositionDuItemV4(
    ps: PositionShort,
    onPositionDuClicked: () -> Unit
) {
    // A row without assetIsin is not clickable: Cell gets a null onClick, and the right icon click
    // does nothing.
    val isClickable = ps.assetIsin != null
    val context = LocalContext.current
    // Without an imageUrl the left slot is null and no image is drawn.
    val image = ps.imageUrl?.let { image ->
        Left.Product(
            source = ImageSource.remoteOrPlaceholder(
                image = image,
                placeholder = R.drawable.ic_placeholder
            )
        )
    }

    val currentAmount = AlfaFormatter.money(ps.currentAmount)
    // Gain and yield are shown only when both are present; otherwise just the formatted amount is
    // shown. In both cases a lock icon is added when anyBlockedDetails is not null.
    val value = ps.gain?.let { gain ->
        ps.yield?.let { yield ->
            Right.MultilineValueDynamics(
                value = currentAmount,
                amount = gain,
                percents = yield,
                iconRes = R.drawable.ic_lock_16.takeIf { ps.anyBlockedDetails != null }
            )
        }
    } ?: Right.Value(
        value = currentAmount,
        iconRes = R.drawable.ic_lock_16.takeIf { ps.anyBlockedDetails != null }
    )

    // For cash, the title comes from the currency of currentAmount instead of the asset name.
    val title = if(ps.assetClass.isCash) context.getCurrencyFormattedName(ps.currentAmount.currency) else ps.assetName
    // The count becomes a second line only when it is above zero, so a null or zero count leaves
    // the title alone.
    val middle = ps.count
        ?.takeIf { it > 0.0 }
        ?.let { AlfaFormatterContext.formatCount(it, context) }
        ?.let { Middle.MultilineTitle(title, it) } ?:
        Middle.Title(
            title = title
        )

    // onRightIconClick is always passed a lambda, and the lambda itself applies the same
    // isClickable check as onClick.
    Cell(
        left = image,
        middle = middle,
        right = value,
        onClick = onPositionDuClicked.takeIf { isClickable },
        onRightIconClick = { if (isClickable) onPositionDuClicked() }
    )
}
