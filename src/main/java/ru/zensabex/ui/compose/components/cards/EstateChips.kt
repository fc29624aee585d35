/*
 * A composable that draws a short text as a chip. It clips to 8dp rounded corners, fills with the
 * given color and pads 8dp by 4dp, then draws the text in CC.static.white using Styles.labelSmall.
 */
package ru.zensabex.ui.compose.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun EstateChips(
    text: String,
    color: Color,
) {
    // Clip comes before background so the fill follows the corners, and padding comes after
    // background so the color surrounds the text.
    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color)
            .padding(
                horizontal = 8.dp,
                vertical = 4.dp
            ),
        color = CC.static.white,
        style = Styles.labelSmall
    )
}
