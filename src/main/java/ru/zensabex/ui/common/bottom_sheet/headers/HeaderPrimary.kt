/*
 * Builds a bottom-sheet header. HeaderPrimary stacks an optional image and a TitleContainer in a
 * column, then draws CloseIcon in the same Box after that column, so the icon is layered above it.
 * Whether an image was given is passed down as haveImage and changes the title block's padding.
 * The description row appears only when description is non-null, and its small icon appears only
 * alongside that text.
 */
package ru.zensabex.ui.common.bottom_sheet.headers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun HeaderPrimary(
    title: String,
    description: String? = null,
    image: ImageSource? = null,
    descImage: ImageSource? = null,
    onCloseClick: () -> Unit,
) {
    // The Box pads only top and end, and the start inset sits on the inner column, so CloseIcon
    // gets the Box's top and end insets but not the column's 16.dp start inset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp, end = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The height is capped at 200.dp and the image is centred. With FillWidth, the scale
            // is set by width, so a wide image can end up shorter than the cap.
            image?.let {
                Image(
                    painter = image.toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .heightIn(max = 200.dp)
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.FillWidth,
                )
            }

            TitleContainer(
                title = title,
                description = description,
                descriptionImage = descImage,
                haveImage = image != null
            )
        }

        // It is composed after the column, so it draws on top of the column wherever the two
        // overlap.
        CloseIcon(onCloseClick)
    }
}

@Composable
private fun TitleContainer(
    title: String,
    description: String?,
    descriptionImage: ImageSource?,
    haveImage: Boolean,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = if (haveImage) 16.dp else 0.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    end = if (haveImage) 0.dp else 32.dp
                )
                .testTag("title_sheet"),
            color = CC.text.primary,
            style = Styles.titleModal
        )

        // If description is null, the whole row is skipped, so descriptionImage is not shown even
        // when it is set.
        description?.let {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                descriptionImage?.let {
                    Image(
                        painter = descriptionImage.toPainter(),
                        contentDescription = null,
                        modifier = Modifier
                            .size(16.dp)
                            .padding(end = 2.dp),
                        contentScale = ContentScale.FillWidth,
                    )
                }
                Text(
                    text = it,
                    color = CC.text.secondary,
                    style = Styles.bodySecondary
                )
            }
        }
    }
}
