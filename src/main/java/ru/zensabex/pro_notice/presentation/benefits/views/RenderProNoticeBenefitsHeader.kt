/*
 * Draws the fixed top of the benefits screen. A remote header image is placed above the screen
 * title in a Column aligned to the start. It takes no parameters; the image source and the title
 * both come from LL.
 */
package ru.zensabex.pro_notice.presentation.benefits.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter

@Composable
fun RenderProNoticeBenefitsHeader() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // fillMaxWidth comes before size, so the width is already fixed to the column's full width
        // and size(240.dp) in effect sets only the 240dp height. The 24dp bottom padding spaces
        // the image from the title, and Center alignment places the scaled picture within that
        // box.
        Image(
            painter = ImageSource.Remote(LL.pro_notification_info_head_image).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .size(240.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )
        ScreenTitle(title = LL.pro_notification_info_head_title)
    }
}
