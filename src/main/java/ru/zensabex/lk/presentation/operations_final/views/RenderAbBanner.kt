/*
 * Draws a fixed-height tappable banner card with a gradient background, a title and body text on
 * the left and a remotely loaded image on the right. The caller supplies only the click handler.
 * The text and the image address come from LL, and the styling comes from CC and Styles, so the
 * composable holds no state of its own.
 */
package ru.zensabex.lk.presentation.operations_final.views

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.roundCorners

@Composable
fun RenderAbBanner(
    onAbBannerClick: () -> Unit
) {
    // Modifier order matters here. The clickable comes first, so the 16dp side margins and the 8dp
    // bottom margin also respond to taps. Padding is applied before height, so the card body is
    // 108dp tall and takes 116dp in total. The gradient's first two stops share one colour, so it
    // stays solid up to 27% of the way and then blends into the last colour.
    Column(
        modifier = Modifier
            .elementClickable(onClick = onAbBannerClick)
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .height(108.dp)
            .fillMaxWidth()
            .roundCorners(16.dp)
            .background(
                brush = Brush.linearGradient(
                    colorStops = *arrayOf(
                        0f to Color(4280097823L),
                        0.27f to Color(4280097823L),
                        1f to Color(4284879662L),
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Row is the Column's only weighted child, so it fills the whole 108dp height whatever
        // the weight value is.
        Row(
            modifier = Modifier
                .weight(4f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The weights 3 and 1 split the Row's width 3:1. For example, a 328dp-wide card gives
            // the text 246dp and the image 82dp.
            Column(
                modifier = Modifier
                    .weight(3f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // No maxLines is set, so the title wraps freely and only shows the ellipsis when
                // the height runs out.
                Text(
                    text = LL.purchase_final_AB_title,
                    modifier = Modifier
                        .padding(start = 18.dp, top = 14.dp, end = 20.dp),
                    color = CC.text.inverse,
                    overflow = TextOverflow.Ellipsis,
                    style = Styles.cellsTitle
                )
                Text(
                    text = LL.purchase_final_AB_text,
                    modifier = Modifier
                        .padding(start = 18.dp, top = 4.dp, end = 20.dp),
                    color = CC.text.inverse,
                    style = Styles.cellsComment
                )
            }
            // fillMaxHeight stretches the image to the Row's full height inside its quarter-width
            // slot.
            Image(
                painter = ImageSource.Remote(LL.purchase_final_AB_image).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
            )
        }
    }
}
