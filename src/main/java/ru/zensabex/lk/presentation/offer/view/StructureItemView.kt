/*
 * Draws one row of a structure breakdown: a horizontal bar sized to a percentage with the item's
 * name laid over it, then the same percentage as formatted text. The bar and name share a weighted
 * box that takes the width left after the spacer and percent label, so the bar scales against that
 * remaining width, not the full row.
 */
package ru.zensabex.lk.presentation.offer.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun StructureItemView(
    percent: Double,
    name: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Box stacks its children in order, so the name Text below is drawn on top of the bar
        // rather than beside it.
        Box(
            modifier = Modifier
                .weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // Bar whose width is the given share of the available width
            BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                // percent is read on a 0–100 scale: with 50.0 and a maxWidth of 200dp the bar is
                // 100dp wide, and fillMaxHeight gives it the row's 24dp.
                Box(
                    modifier = Modifier
                        .width(maxWidth * (percent / 100f).toFloat())
                        .background(
                            color = cc.elements.outline,
                            shape = RoundedCornerShape(6.dp)
                        )
                        .fillMaxHeight(),
                )
            }
            // A single line with ellipsis keeps long names from wrapping inside the fixed 24dp
            // row.
            Text(
                text = name,
                modifier = Modifier.padding(start = 4.dp),
                color = cc.text.primary,
                style = Styles.bodySecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        Space(8.dp)
        Text(
            text = AlfaFormatter.percent(percent),
            color = cc.text.primary,
            style = Styles.bodySecondary,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    StructureItemView(50.0, "канада")
}
