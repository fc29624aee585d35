/*
 * Renders the final screen's header as a column with a remote picture, whose address comes from
 * the LL texts, and the given title below it.
 */
package ru.zensabex.pro_notice.presentation.subscription_final.views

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

/**
 * Header of the final screen: the result picture and the title chosen for the kind of change.
 */
@Composable
fun RenderProNoticeFinalHeader(title: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The empty contentDescription marks the picture as decorative for accessibility. Padding
        // comes before size in the chain, so the 24 dp gap lies outside the 240 dp image box.
        // FillHeight scales the picture to the box height, and it is centred across the width.
        Image(
            painter = ImageSource.Remote(LL.pro_notification_final_image).toPainter(),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
                .size(240.dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.FillHeight
        )
        // Placed under the picture and aligned to the start edge of the column.
        ScreenTitle(title = title)
    }
}
