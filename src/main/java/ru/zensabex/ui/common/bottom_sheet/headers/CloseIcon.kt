/*
 * Draws a round close button in the top-end corner of the enclosing Box and runs the given
 * callback when it is tapped. As a BoxScope extension it can only be called inside a Box, which
 * supplies the align modifier that pins it to that corner.
 */
package ru.zensabex.ui.common.bottom_sheet.headers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.clearClickable

@Composable
fun BoxScope.CloseIcon(onCloseClick: () -> Unit) {
    Box(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .size(32.dp)
            .background(
                color = cc.background.surface,
                shape = RoundedCornerShape(32.dp)
            )
            .clearClickable { onCloseClick() }
            .testTag("close_icon_sheet"),
        contentAlignment = Alignment.TopStart
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .align(Alignment.Center),
            tint = cc.elements.secondary
        )
    }
}
