/*
 * Draws a full-width 16dp strip in the primary background colour with 20dp rounded top corners,
 * set on a black box so black shows at the cut corners.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC

@Composable
fun RoundedBlock() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.static.black)
    ) {
        // clip precedes background, so the primary colour is painted only inside the rounded
        // shape; reversing them would fill the square corners too.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .background(CC.background.primary)
        )
    }
}
