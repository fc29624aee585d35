/*
 * Renders a horizontal row of single-select filter chips. DenseFilterSingleSelectSimple walks the
 * items, marks the chip whose id equals selectedItemId, and gives each chip a callback that
 * reports that item's id. DenseFilterItemImpl draws one chip, picking text and background colors
 * from its selection flag and passing clicks through throttled. No selection state is kept here,
 * so the highlight moves only when the caller passes a new selectedItemId back after onClick.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.note_chart

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.compose.utils.throttled

@Composable
fun <T> DenseFilterSingleSelectSimple(
    items: List<FiltersItem<T>>,
    selectedItemId: T?,
    onClick: (T) -> Unit,
) {
    // The 8 dp spacing goes only between chips, not before the first or after the last.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .background(color = CC.background.primary),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A null selectedItemId leaves every chip unselected unless some item's id is itself null,
        // and duplicate ids highlight several chips.
        items.forEach { item ->
            DenseFilterItemImpl(
                text = item.displayText,
                isSelected = selectedItemId == item.id,
                onClick = {
                    onClick(item.id)
                },
            )
        }
    }
}



@Composable
private fun DenseFilterItemImpl(
    modifier: Modifier = Modifier,
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val textColor = if (isSelected) CC.text.inverse else CC.text.secondary
    val backgroundColor = if (isSelected) {
        CC.background.accent
    } else {
        CC.background.surface
    }

    // Padding comes after background and clickable, so both the fill and the touch area include
    // the 12 by 4 dp inset around the text.
    val mod =
        modifier
            .wrapContentSize()
            .heightIn(min = 24.dp)
            .roundCorners(16.dp)
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                // the selected chip shows no ripple
                indication = if (isSelected) null else rememberRipple(
                    bounded = false,
                    color = LegacyColors.black,
                ),
                onClick = throttled(onClick),
            )
            .padding(horizontal = 12.dp, vertical = 4.dp)

    Text(
        modifier = mod,
        text = text,
        color = textColor,
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = Styles.labelSmall,
    )
}
