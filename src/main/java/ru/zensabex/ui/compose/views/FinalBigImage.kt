/*
 * Draws a 200 dp image centered horizontally in a column and tagged "Image_Final" for tests; one
 * overload picks a success or error drawable from a flag, the other paints any ImageSource through
 * toPainter.
 */
package ru.zensabex.ui.compose.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter

@Composable
fun ColumnScope.FinalBigImage(isSuccess: Boolean) {
    // A null contentDescription marks the image as decorative, so accessibility services skip it.
    Image(
        painter =
        painterResource(
            if (isSuccess) R.drawable.ic_final_screen_success else R.drawable.ic_final_screen_error
        ),
        contentDescription = null,
        modifier =
        Modifier
            .testTag("Image_Final")
            .align(Alignment.CenterHorizontally)
            .size(200.dp)
    )
}

/**
 * Keep this modifier chain in step with the Boolean overload so both variants share size,
 * alignment and test tag.
 */
@Composable
fun ColumnScope.FinalBigImage(source: ImageSource) {
    Image(
        painter = source.toPainter(),
        contentDescription = null,
        modifier =
        Modifier
            .testTag("Image_Final")
            .align(Alignment.CenterHorizontally)
            .size(200.dp)
    )
}
