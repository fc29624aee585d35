/*
 * Draws a 24dp checkbox as a tinted mask image. The checked flag picks the drawable, and the
 * error, enabled and checked flags together pick its tint. When error is set, a reddish shadow is
 * drawn behind a rounded box filled with the primary background colour.
 */
package ru.zensabex.ui.compose.components.selection_controls

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.iconClickable
import ru.zensabex.ui.compose.utils.modifyIf

private val errorShadowColor = Color(0x80F55945)

@Composable
fun Checkbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    error: Boolean = false,
    onClick: () -> Unit,
) {
    // Error is tested first, so it wins over both disabled and checked: error=true with
    // enabled=false still gets the error tint. Without an error, disabled wins over checked.
    val colorFilter = when {
        !error && !enabled -> ColorFilter.tint(CC.elements.disabled)
        !error && !checked -> ColorFilter.tint(CC.elements.secondary)
        !error && checked -> ColorFilter.tint(CC.elements.accent)
        else -> ColorFilter.tint(CC.elements.error)
    }

    val drawableId = if (checked) R.drawable.checkbox_mask_checked else R.drawable.checkbox_mask_unchecked

    Image(
        painter = painterResource(id = drawableId),
        contentDescription = null,
        modifier = modifier
            .size(24.dp)
            .iconClickable(enabled, onClick)
            .padding(3.dp)
            .modifyIf(error) {
                // The shadow comes before the background, so it is cast by the rounded 18dp box.
                // clip=false lets it spread past the box edges.
                shadow(
                    elevation = 12.dp,
                    shape = RoundedCornerShape(3.dp),
                    clip = false,
                    ambientColor = errorShadowColor,
                    spotColor = errorShadowColor,
                )
            }
            .background(
                color = CC.background.primary,
                shape = RoundedCornerShape(3.dp)
            ),
        colorFilter = colorFilter
    )
}
