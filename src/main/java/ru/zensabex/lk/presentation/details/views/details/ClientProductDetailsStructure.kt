/*
 * Renders a fund's structure as a column of rounded cards, one per PositionStructureAssets group,
 * each with a header cell and an optional list of position cells. The composables hold no state:
 * the caller owns two sets of group type strings, one for groups whose body is shown and one for
 * groups listing every position, and gets each tap back through a callback. Each position is drawn
 * by a cell chosen by its PositionStructure subtype. Realty cells also receive the position before
 * them, so a segment title appears wherever the object type changes.
 */
package ru.zensabex.lk.presentation.details.views.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.core.domain.model.structure.PositionStructure
import ru.zensabex.core.domain.model.structure.PositionStructureAssets
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.buttons.SurfaceButton
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.SegmentTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC

@Composable
fun ClientProductDetailsStructure(
    fundsStructure: List<PositionStructureAssets>,
    expandedStructure: Set<String>,
    expandedHeaderStructure: Set<String>,
    onStructureHeaderClicked: (PositionStructureAssets) -> Unit,
    onExpandClicked: (PositionStructureAssets) -> Unit,
    onPositionStructureClicked: (type: String, position: PositionStructure) -> Unit,
) {
    // Both flags are looked up by structureType.type, so groups that share a type string also
    // share their expansion state.
    fundsStructure.forEach { structureType ->
        PositionDuGroup(
            structureType,
            expandedStructure.contains(structureType.type),
            expandedHeaderStructure.contains(structureType.type),
            onStructureHeaderClicked,
            onExpandClicked,
            onPositionStructureClicked,
        )
    }
}

@Composable
private fun PositionDuGroup(
    assets: PositionStructureAssets,
    isExpanded: Boolean,
    isExpandedHeader: Boolean,
    onStructureHeaderClicked: (PositionStructureAssets) -> Unit,
    onExpandClicked: (PositionStructureAssets) -> Unit,
    onPositionStructureClicked: (type: String, position: PositionStructure) -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.background(CC.elements.outline),
            contentAlignment = Alignment.TopStart,
        ) {
            // The header is drawn whatever the expansion flags are, so a group always shows at
            // least its header cell.
            PositionDuHeader(assets, onStructureHeaderClicked)
        }

        // The body is shown only when the group's type is in expandedHeaderStructure. Otherwise
        // the card holds just the header.
        if (isExpandedHeader) {
            if (isExpanded) {
                // Each item gets the position before it in the full list, or null for the first
                // one, so a realty item can tell whether it starts a new object-type segment.
                assets.positions
                    .forEachIndexed { i, position ->
                        PositionDuItem(assets.positions.getOrNull(i - 1), position) {
                            onPositionStructureClicked(assets.type, position)
                        }
                    }
                // The hide button and the show-other button both call onExpandClicked with the
                // same group. Switching between full and collapsed lists is left to the caller's
                // handling of expandedStructure.
                SurfaceButton(
                    text = stringResource(R.string.product_details_position_hide),
                ) {
                    onExpandClicked(assets)
                }
            } else {
                // Collapsed group shows only the first three positions
                assets.positions
                    .take(3)
                    .forEachIndexed { i, position ->
                        PositionDuItem(assets.positions.getOrNull(i - 1), position) {
                            onPositionStructureClicked(assets.type, position)
                        }
                    }
                // The show-other label is formatted with countOther. Because take(3) keeps a
                // prefix, the index i still matches the full list, so getOrNull(i - 1) finds the
                // correct previous position here too.
                if (assets.hasMoreThen3) {
                    SurfaceButton(
                        text = stringResource(
                            R.string.product_details_position_show_other,
                            assets.countOther,
                        )
                    ) {
                        onExpandClicked(assets)
                    }
                }
            }
        }
    }
}

@Composable
private fun PositionDuHeader(
    assets: PositionStructureAssets,
    onExpandClicked: (PositionStructureAssets) -> Unit
) {
    // The header's title is the group type. The right slot appears only when share is non-null,
    // and shows an empty string if the percent formatter returns null. The header is tappable only
    // when hasMoreThen3 is true; otherwise onClick is null. The lambda that arrives here is the
    // group's onStructureHeaderClicked.
    Cell(
        middle = Middle.LabeledValueInverse(assets.type, "", R.drawable.ic_chevron_up_24),
        right = assets.share?.let {
            Right.MultilineValue(
                value = AlfaFormatter.percent(it) ?: "",
                subValue = stringResource(R.string.product_details_position_all_in_fund)
            )
        },
        onClick = if (assets.hasMoreThen3) {
            {
                onExpandClicked(assets)
            }
        } else {
            null
        }
    )
}

@Composable
private fun PositionDuItem(
    prev: PositionStructure?,
    item: PositionStructure,
    onPositionStructureClicked: (position: PositionStructure) -> Unit,
) {
    // Money, share and realty positions each get their own cell, and any other subtype draws
    // nothing. The safe cast turns a previous position that is null or not realty into null, which
    // makes the realty cell start a new segment.
    when (item) {
        is PositionStructure.MoneyStructure -> {
            StructureMoneyItem(item, onPositionStructureClicked)

        }
        is PositionStructure.ShareStructure -> {
            StructureShareItem(item, onPositionStructureClicked)

        }
        is PositionStructure.RealtyObject -> {
            StructureRealtyItem(prev as? PositionStructure.RealtyObject, item, onPositionStructureClicked)
        }
        else -> {}
    }
}

@Composable
private fun StructureMoneyItem(
    structure: PositionStructure.MoneyStructure,
    onPositionStructureClicked: (position: PositionStructure) -> Unit,
) {
    val ctx = LocalContext.current
    // Each optional field falls back on its own: with no image the left slot is empty, a missing
    // count gives an empty subtitle, a missing price gives an empty value, a missing gain becomes
    // Money(), and a missing yield becomes 0.0.
    Cell(
        left = structure.image?.let {
            Left.Illustration(ImageSource.remoteOrPlaceholder(
                image = it,
                placeholder = R.drawable.ic_placeholder,
            ))
        },
        middle = Middle.MultilineTitle(
            title = structure.name,
            subtitle = structure.count?.let { AlfaFormatterContext.formatCount(it, ctx) } ?: ""
        ),
        right = Right.MultilineValueDynamics(
            value = structure.currentPrice?.let { AlfaFormatter.money(it) } ?: "",
            amount = structure.gain ?: Money(),
            percents = structure.yield ?: 0.0,
        ),
        divider = true,
        onClick = {
            onPositionStructureClicked(structure)
        }
    )

}

@Composable
private fun StructureShareItem(
    structure: PositionStructure.ShareStructure,
    onPositionStructureClicked: (position: PositionStructure) -> Unit,
) {
    // Unlike the other cells, the share's percent string is passed to Right.Value with no
    // fallback.
    Cell(
        left = structure.image?.let { Left.Illustration(ImageSource.remoteOrPlaceholder(image = it, placeholder = R.drawable.ic_placeholder)) },
        middle = Middle.Title(title = structure.name),
        right = Right.Value(value = AlfaFormatter.percent(structure.share)),
        divider = true,
        onClick = {
            onPositionStructureClicked(structure)
        }
    )
}

@Composable
private fun StructureRealtyItem(
    prev: PositionStructure.RealtyObject?,
    item: PositionStructure.RealtyObject,
    onPositionStructureClicked: (position: PositionStructure) -> Unit,
) {
    // Object types A, A, B give a spacer and a title before the first and third items only. Any
    // first realty item gets a title, because prev is null there.
    if (prev?.objectType != item.objectType) {
        Spacer(modifier = Modifier.height(8.dp))
        SegmentTitle(title = item.objectType)
    }
    // The middle slot shows objectName as the title and the position's name as the subtitle. The
    // percent string falls back to empty.
    Cell(
        middle = Middle.MultilineTitle(title = item.objectName, subtitle = item.name),
        right = Right.Value(value = AlfaFormatter.percent(item.share) ?: ""),
        divider = true,
        onClick = {
            onPositionStructureClicked(item)
        }
    )
}
