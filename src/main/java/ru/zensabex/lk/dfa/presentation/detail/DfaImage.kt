/*
 * Draws the fixed-height header of the DFA detail screen: a primary-background box, a full-size
 * glow layer, and a header drawable centred on top. The drawable is sized with requiredSize, so it
 * ignores the box's 200 dp height limit. At 282 by 306 dp it overflows the header by 106 dp, 53 dp
 * above and 53 dp below, because it is centred.
 */
package ru.zensabex.lk.dfa.presentation.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.dfa.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.imageShining

/**
 * These constants are top-level and public, so any code in this package can read them.
 */
const val desiredHeight = 200

const val topPadding = 24

const val imageSize = 282

@Composable
fun DfaImage() {
    Box(
        modifier = Modifier
            .background(color = cc.background.primary)
            .height(desiredHeight.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Declared first in the Box, so it is drawn under the header image.
        ShiningColor()

        Image(
            painter = ImageSource.Res(resId = R.drawable.dfa_details_header_image).toPainter(),
            contentDescription = "clientProductDetailsImage",
            modifier = Modifier
                .align(Alignment.Center)
                .requiredSize(imageSize.dp, (imageSize + topPadding).dp)
                .testTag(tag = "clientProductDetailsImage")
        )
    }
}

@Composable
private fun ShiningColor() {
    // Fills the whole 200 dp header box because it is placed inside DfaImage's Box.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imageShining(
                Color(0xFF8391FF),
                0.5f,
                150.dp,
                150.dp,
                20.dp
            )
            .clip(CircleShape)
    )
}
