/*
 * Cell lays out optional left, middle and right slot content in a padded row inside a full-width
 * column at least 72 dp tall, with an optional divider and bottom space. Middle and right icon
 * clicks are handed to their slot views along with a Hintable.Target. defborder outlines a
 * component only when LocalDebugBorder provides true, as a layout aid.
 */
package ru.zensabex.ui.compose.components.cells

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Minimum cell height in dp units; Cell converts it with .dp, so 72f becomes 72.dp.
 */
private const val cellMinHeight: Float = 72f

/*
########################################################################################################################
LocalDebugBorder - debug Cell struct
########################################################################################################################
*/

val LocalDebugBorder: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/*
########################################################################################################################
Cell — The most abstract component with three slots: left, middle and right.
########################################################################################################################
*/

@Composable
fun Cell(
    left: Left? = null,
    middle: Middle? = null,
    right: Right? = null,
    onClick: (() -> Unit)? = null,
    onMiddleIconClick: ((Hintable.Target) -> Unit)? = null,
    onRightIconClick: ((Hintable.Target) -> Unit)? = null,
    spacer: Boolean = false,
    divider: Boolean = false
) {
    // onClick goes to elementClickable on the outer column, which also wraps the optional bottom
    // space.
    Column(
        modifier = Modifier
            .testTag("Component_Cells_Container")
            .defborder(1.dp, Color.Black)
            .heightIn(min = cellMinHeight.dp)
            .elementClickable(onClick = onClick)
            .fillMaxWidth()
    ) {
        // The Box lets the divider overlay the row's bottom edge instead of adding height below
        // it.
        Box {
            Row(modifier = Modifier.padding(8.dp)) {
                left?.let { LeftView(it) }
                middle?.let { MiddleView(it, onMiddleIconClick) }
                // A null slot is skipped entirely, so the remaining slots keep their left, middle,
                // right order.
                right?.let { RightView(it, onRightIconClick) }
            }
            if (divider) {
                // Drawn after the Row, so it sits on top; it is inset 16 dp on each side and is 1
                // dp tall.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .height(1.dp)
                        .background(cc.overlay.divider)
                        .align(Alignment.BottomCenter)
                )
            }
        }
        // Placed outside the Box, so the 16 dp gap falls below the divider.
        if (spacer) {
            Space(16.dp)
        }
    }
}

/**
 * composed is needed to read the composition local; with the default false the modifier is
 * returned unchanged.
 */
fun Modifier.defborder(width: Dp, color: Color): Modifier = composed {
    if (LocalDebugBorder.current) border(width, SolidColor(color), RectangleShape) else this
}
