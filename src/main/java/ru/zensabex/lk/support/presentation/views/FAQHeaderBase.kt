/*
 * Builds the support FAQ screen header. A black box, padded below the status bar, layers a glowing
 * circular question image on its right edge under a column. The column holds a transparent nav
 * bar, a white title and subtitle, and the call and message buttons. The three click callbacks
 * pass straight through to the nav bar and the buttons, and the header keeps no state of its own.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.support.R
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.ScreenTitleTricky
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.imageShining

@Composable
fun FAQHeaderBase(
    onCallClicked: () -> Unit,
    onMessageClicked: () -> Unit,
    onBackClicked: () -> Unit
) {
    // Background comes before statusBarsPadding, so the black fill also covers the area under the
    // status bar while the children start below it.
    Box(
        modifier = Modifier.background(CC.static.black)
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // Box stacks children in call order, so the image is drawn first and sits behind the
        // column; being a BoxScope extension lets it use align.
        RenderImage()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The transparent initial state lets the black background and the image show through
            // the bar.
            NavBar(
                initialState = InitialStateNavBar.INITIAL_TRANSPARENT,
                onBackClick = onBackClicked
            )
            // A transparent background and white text keep the title readable on the black box.
            ScreenTitleTricky(
                title = stringResource(R.string.support_base_title),
                titleColor = CC.static.white,
                subtitle = stringResource(R.string.support_base_subtitle),
                subtitleColor = CC.static.white,
                bgColor = Color.Transparent,
            )
            // The call callback is passed first and the message callback second.
            TwoButtons(onCallClicked, onMessageClicked)
        }
    }
}

@Composable
private fun BoxScope.RenderImage() {
    val lightColor = CC.static.chart.distinct.blueberry
    // imageShining comes before clip, so what it draws is not cut to the circle; clip only shapes
    // the image drawn inside.
    Box(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .size(200.dp)
            .fillMaxHeight()
            .imageShining(lightColor, 0.6f, 150.dp, 150.dp, 20.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.TopStart
    ) {
        // FillWidth scales the picture to the box's 200dp width; the "Image" test tag lets UI
        // tests find it.
        Image(
            painter = ImageSource.Res(R.drawable.ic_faq_question).toPainter(),
            contentDescription = "ic_faq_question",
            modifier = Modifier
                .testTag("Image")
                .align(Alignment.CenterEnd)
                .fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
    }
}
