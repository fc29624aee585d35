/*
 * Builds a header with no title: a full-width, 64dp-tall Box whose only child is the close button,
 * which CloseIcon pins to the top-end corner.
 */
package ru.zensabex.ui.common.bottom_sheet.headers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun HeaderEmpty(onCloseClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp)
            .padding(top = 16.dp, end = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        CloseIcon(onCloseClick)
    }
}
