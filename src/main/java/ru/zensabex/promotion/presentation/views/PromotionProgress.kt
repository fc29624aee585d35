/*
 * Draws a thin horizontal progress bar for a promotion: a half-transparent rounded track across
 * the full width, with a filled rounded segment on top whose width follows the promotion's
 * progress value.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.unit.dp

import ru.zensabex.promotion.domain.model.Promotion
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.dpToPx

@Composable
fun RenderProgress(promotion: Promotion) {
    val colorBack = CC.overlay.glass
    val colorProgress = CC.background.primary
    val radius = CornerRadius(8.dp.dpToPx())
    Canvas(Modifier.padding(horizontal = 16.dp).fillMaxWidth().height(4.dp)) {
        drawRoundRect(colorBack, cornerRadius = radius, alpha = 0.5f)
        // The fill width is the canvas width times promotion.progress, so a 300px canvas at
        // progress 0.4 gives a 120px segment.
        val progressSize = this@Canvas.size.copy(width = this@Canvas.size.width * promotion.progress)
        if (progressSize.width > 0f) drawRoundRect(colorProgress, size = progressSize, cornerRadius = radius)
    }
}
