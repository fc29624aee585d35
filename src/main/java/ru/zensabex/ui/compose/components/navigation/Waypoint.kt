/*
 * Renders a tappable navigation cell with a title, an optional secondary line and a trailing
 * chevron on the primary background, plus a 1 dp divider along the bottom. The outer Box makes the
 * whole cell clickable and layers the divider over the row's bottom edge. A private preview shows
 * the cell both with and without secondary text.
 */
package ru.zensabex.ui.compose.components.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun Waypoint(
    title: String,
    secondaryText: String? = null,
    onClick: () -> Unit,
) {
    // Box stacks its children, so the divider overlays the bottom of the row instead of adding 1
    // dp to the cell's height.
    Box(
        modifier = Modifier.elementClickable(onClick = onClick)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(CC.background.primary)
                .padding(
                    horizontal = 16.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width left after the spacer and the icon,
            // so long text wraps instead of pushing the chevron out.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = title,
                    style = Styles.cellsTitle,
                    color = CC.text.primary
                )

                // When secondaryText is null, only the title is drawn and spacedBy adds no 4 dp
                // gap.
                secondaryText?.let {
                    Text(
                        text = it,
                        style = Styles.cellsSecondary,
                        color = CC.text.secondary
                    )
                }
            }

            Space(8.dp)

            // The 24 dp icon plus 24 dp of padding above and below makes it 72 dp tall, which sets
            // the cell's minimum height when the text column is shorter.
            Image(
                painter = painterResource(R.drawable.ic_chevron_right_24),
                contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .size(24.dp),
                colorFilter = ColorFilter.tint(CC.elements.secondary)
            )
        }

        // Bottom divider, indented from the start edge
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .height(1.dp)
                .padding(start = 16.dp)
                .background(CC.elements.divider)
        )
    }
}

@Preview
@Composable
private fun WaypointPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Both variants are placed together so the two heights can be compared.
        Waypoint(
            title = "Label",
            secondaryText = "Secondary Text",
            onClick = {}
        )

        Waypoint(
            title = "Label",
            onClick = {}
        )
    }
}
