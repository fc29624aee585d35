/*
 * Draws a speech bubble: a full-width box is clipped by a graphics layer to a rounded shape with
 * an optional triangular arrow. The box is filled by a stretched drawable or solid yellow, with a
 * row holding an optional remotely loaded icon and styled text on top. Padding grows by the arrow
 * height on the arrow's side, so the content stays inside the rectangular body. The Size extension
 * builds a matching outline as a Path, going clockwise from the top-left corner with the arrow at
 * the centre of the top or bottom edge.
 */
package ru.zensabex.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter

import ru.zensabex.ui.compose.utils.LegacyColors
import ru.zensabex.ui.compose.utils.LegacyStyles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.getAnnotatedFromHtml

@Composable
fun BubbleView(
    topArrow: Boolean?,
    text: String,
    textColor: Color = LegacyColors.darkBlue,
    imageIcon: String? = null,
    @DrawableRes background: Int? = null,
    topLeftCorner: Dp = 12.dp,
    topRightCorner: Dp = 12.dp,
    bottomLeftCorner: Dp = 12.dp,
    bottomRightCorner: Dp = 12.dp,
    imageSize: Dp = 42.dp,
    onClick: (() -> Unit)? = null
) {
    // topArrow true puts the arrow on top, false puts it on the bottom, and null reserves no arrow
    // room on either side.
    val arrowHeight = 7.dp
    // Reserve room for the arrow on the side it points to
    val topPadding = if (topArrow == true) arrowHeight else 0.dp
    val bottomPadding = if (topArrow == false) arrowHeight else 0.dp
    // Only the default 42 dp icon size gets the roomier 16 dp insets; for example, imageSize 24.dp
    // gives 12 dp horizontal and 8 dp vertical padding.
    val horizontalPadding = if (imageSize == 42.dp) 16.dp else 12.dp
    val verticalPadding = if (imageSize == 42.dp) 16.dp else 8.dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .graphicsLayer {
                // Corner radii and arrow sizes are converted to pixels here because the
                // graphicsLayer block runs with the current density.
                shape = BubbleShape(
                    cornerRadiuses = CornersRadiuses(
                        topLeft = topLeftCorner.toPx(),
                        topRight = topRightCorner.toPx(),
                        bottomLeft = bottomLeftCorner.toPx(),
                        bottomRight = bottomRightCorner.toPx(),
                    ),
                    arrow = ArrowParams(
                        topArrow = topArrow,
                        heightPx = arrowHeight.toPx(),
                        widthPx = 13.dp.toPx()
                    )
                )
                // Clipping makes both the background layer and the content follow the bubble shape
                // instead of the box bounds.
                clip = true
            }
            .clearClickable(onClick = onClick)
    ) {

        // matchParentSize keeps the background out of measuring, so the Row's padded content alone
        // sets the bubble's height.
        if (background != null) {
            Image(
                painter = painterResource(id = background),
                contentDescription = "",
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
        } else {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(color = LegacyColors.backgroundYellow)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = horizontalPadding,
                    top = verticalPadding + topPadding,
                    end = horizontalPadding,
                    bottom = verticalPadding + bottomPadding
                )
        ) {
            // The icon and its 12 dp spacer are added only when an image string is given, and Coil
            // loads that image asynchronously.
            imageIcon?.let {
                Image(
                    painter = rememberAsyncImagePainter(it),
                    contentDescription = "",
                    modifier = Modifier
                        .size(imageSize)
                        .align(Alignment.CenterVertically)
                )
                Spacer(modifier = Modifier.size(12.dp))
            }

            val annotatedString = getAnnotatedFromHtml(text)

            // fillMaxWidth lets the text take whatever width the icon and spacer leave in the row.
            Text(
                text = annotatedString,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterVertically),
                color = textColor,
                style = LegacyStyles.paragraph2,
            )
        }
    }
}

// Rounded rectangle with a triangular arrow centred on the top or bottom edge
internal fun Size.drawArrowBubble(
    cornerRadiuses: CornersRadiuses,
    arrow: ArrowParams
): Path {

    val arrowHeight = arrow.heightPx
    val arrowWidth = arrow.widthPx

    // When topArrow is null both offsets are 0, so the triangle points below lie on the edges and
    // the outline is a plain rounded rectangle.
    val topArrowOffset = if (arrow.topArrow == true) arrowHeight else 0f
    val bottomArrowOffset = if (arrow.topArrow == false) arrowHeight else 0f

    return Path().apply {
        reset()

        // The path starts on the left edge where the top-left arc begins, shifted down when the
        // arrow occupies the top strip.
        moveTo(x = 0f, y = cornerRadiuses.topLeft + topArrowOffset)
        // A sweep from 180 to 270 degrees traces the top-left quarter circle and ends at (topLeft,
        // offset) on the top edge.
        arcTo(
            rect = Rect(
                left = 0f,
                top = 0f + topArrowOffset,
                right = cornerRadiuses.topLeft * 2,
                bottom = cornerRadiuses.topLeft * 2 + topArrowOffset
            ),
            startAngleDegrees = 180f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // For a top arrow with width 300 px and arrow width 39 px, the base runs from x 130.5 to
        // 169.5 at y = offset, and the apex sits at (150, 0).
        lineTo((width - arrowWidth) / 2, 0f + topArrowOffset)
        lineTo(width / 2, 0f)
        lineTo((width + arrowWidth) / 2, 0f + topArrowOffset)
        lineTo(width - cornerRadiuses.topRight, 0f + topArrowOffset)
        arcTo(
            rect = Rect(
                left = width - (cornerRadiuses.topRight * 2),
                top = 0f + topArrowOffset,
                right = width,
                bottom = cornerRadiuses.topRight * 2 + topArrowOffset
            ),
            startAngleDegrees = 270f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // The right edge runs down to where the bottom-right arc starts, raised by the arrow strip
        // when the arrow points down.
        lineTo(width, height - cornerRadiuses.bottomRight - bottomArrowOffset)
        arcTo(
            rect = Rect(
                left = width - (cornerRadiuses.bottomRight * 2),
                top = height - (cornerRadiuses.bottomRight * 2) - bottomArrowOffset,
                right = width,
                bottom = height - bottomArrowOffset
            ),
            startAngleDegrees = 0f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        // The bottom arrow mirrors the top one: its apex is at (width / 2, height) and its base is
        // raised by the arrow height.
        lineTo((width + arrowWidth) / 2, height - bottomArrowOffset)
        lineTo(width / 2, height)
        lineTo((width - arrowWidth) / 2, height - bottomArrowOffset)
        lineTo(cornerRadiuses.bottomLeft, height - bottomArrowOffset)
        // The 90 to 180 degree sweep rounds the bottom-left corner back up onto the left edge.
        arcTo(
            rect = Rect(
                left = 0f,
                top = height - (cornerRadiuses.bottomLeft * 2) - bottomArrowOffset,
                right = cornerRadiuses.bottomLeft * 2,
                bottom = height - bottomArrowOffset
            ),
            startAngleDegrees = 90f,
            sweepAngleDegrees = 90f,
            forceMoveTo = false
        )
        lineTo(0f, cornerRadiuses.topLeft)

        // close joins the path back to its start point on the left edge, completing the outline
        // used for the shape.
        close()
    }
}
