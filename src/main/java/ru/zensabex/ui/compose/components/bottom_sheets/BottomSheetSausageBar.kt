/*
 * Draws a small rounded handle bar, 40 by 5 dp in the secondary element color, centred in the
 * parent column. The offset moves only where it is drawn, 13 dp upward, while the bar keeps its 5
 * dp slot in the column's layout.
 */
package ru.zensabex.ui.compose.components.bottom_sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC

@Composable
fun ColumnScope.BottomSheetSausageBar() {
    Box(
        Modifier
            .align(Alignment.CenterHorizontally)
            .width(40.dp)
            .height(5.dp)
            .offset(y = (-13).dp)
            .background(CC.elements.secondary, RoundedCornerShape(3.dp))
    )
}
