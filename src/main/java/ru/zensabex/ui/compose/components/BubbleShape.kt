/*
 * Compose Shape whose outline is a generic path built by drawArrowBubble from the corner radii and
 * arrow settings, rebuilt for each size.
 */
package ru.zensabex.ui.compose.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

internal class BubbleShape(
    private val cornerRadiuses: CornersRadiuses,
    private val arrow: ArrowParams,
) : Shape {

    /**
     * Density and layout direction are ignored, so the arrow sizes stay in pixels and are never
     * mirrored.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        return Outline.Generic(size.drawArrowBubble(cornerRadiuses, arrow))
    }

}
