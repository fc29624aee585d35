/*
 * Wraps any composable and, when showLabel is true, overlays a small colored text badge near its
 * top-right corner. The default badge uses the accent color and a localized "new" string. When the
 * flag is off, the content is emitted on its own.
 */
package ru.zensabex.ui.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.roundCorners

@Composable
fun BadgeWrapper(
    showLabel: Boolean,
    badgeColor: Color = CC.elements.accent,
    badgeText: String = stringResource(R.string.new_indicator_text),
    offsetX: Dp = 10.dp,
    offsetY: Dp = (-10).dp,
    content: @Composable () -> Unit,
) {
    if (showLabel) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopEnd
        ) {
            // Content is declared before the badge, so the badge Text draws above it inside the
            // Box.
            content()

            // With the defaults, the offset moves the badge 10dp right and 10dp up, since a
            // negative y moves upward, so it overhangs the corner. Padding comes after background,
            // so the colored area includes the padding.
            Text(
                text = badgeText,
                modifier = Modifier
                    .offset(x = offsetX, y = offsetY)
                    .roundCorners(16.dp)
                    .background(badgeColor)
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                color = CC.static.white,
                style = Styles.labelXSmallNumeric,
            )
        }
    } else {
        // Without the label there is no full-width Box, so the content keeps its own width.
        content()
    }
}
