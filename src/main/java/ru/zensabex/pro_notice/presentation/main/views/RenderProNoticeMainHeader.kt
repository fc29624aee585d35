/*
 * Draws a fixed header for the pro-notice main screen: a remote image with a screen title below
 * it, stacked from the top and aligned to the start in a column. It takes no parameters; the image
 * source and title text both come from LL members.
 */
package ru.zensabex.pro_notice.presentation.main.views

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
@Suppress("LongMethod")
internal fun RenderProNoticeMainHeader() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Modifiers apply in order: the width is filled first, then 24dp of bottom padding is
        // added, then the 240dp size request applies inside that. Alignment centres the painter,
        // and FillHeight scales it to the available height.
        Image(
            painter = ImageSource.Remote(LL.pro_notification_notification_manage_image).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .size(240.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )

        // The title sits directly below the image, and the image's bottom padding supplies the
        // 24dp gap between them.
        ScreenTitle(
            title = LL.pro_notification_notification_manage_title
        )
    }
}
