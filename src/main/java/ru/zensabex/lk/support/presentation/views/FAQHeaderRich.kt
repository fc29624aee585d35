/*
 * Builds the dark profile header for a manager: a status-bar-aware black box that stacks a
 * decorative glow behind a centred column of nav bar, avatar, name, certification line and two
 * action buttons. All displayed data comes from the passed InvestManager, and the two click
 * lambdas are only forwarded to TwoButtons, so this code holds no state of its own.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.manager.InvestManager
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.imageShining

@Composable
fun FAQHeaderRich(
    manager: InvestManager,
    onCallClicked: () -> Unit,
    onMessageClicked: () -> Unit,
) {
    // background comes before statusBarsPadding, so the black fill also covers the area under the
    // status bar while the content starts below it.
    Box(
        modifier = Modifier
            .background(CC.static.black)
            .fillMaxWidth()
            .wrapContentHeight()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Box draws children in order, so this glow is painted first and sits behind the Column.
        GradientBackground()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            NavBar()
            // The painter is built from the manager's avatar URL with a drawable resource as the
            // placeholder; size then clip with Crop scales the image to fill a 140dp square and
            // shows it as a circle.
            Image(
                painter = ImageSource.remoteOrPlaceholder(manager.avatarUrl, ru.zensabex.lk.support.R.drawable.ic_manager_placeholder).toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .testTag("Image")
                    .size(140.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            Text(
                text = manager.firstLastName,
                modifier = Modifier
                    .testTag("Screen_Title")
                    .fillMaxWidth()
                    .padding(vertical = 12.dp, horizontal = 16.dp),
                color = CC.static.white,
                textAlign = TextAlign.Center,
                style = Styles.titleBody
            )
            // A null certification becomes an empty string, so this Text still takes its place and
            // its 16dp bottom padding before the buttons.
            Text(
                text = manager.certification ?: "",
                modifier = Modifier
                    .testTag("Screen_Subtitle")
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
                color = CC.text.secondary,
                textAlign = TextAlign.Center,
                style = Styles.bodySecondary
            )
            // The callbacks are passed positionally, call first and message second.
            TwoButtons(onCallClicked, onMessageClicked)
        }
    }
}

@Composable
private fun GradientBackground() {
    // The box has no content; what it shows comes from the imageShining modifier. The 50dp
    // horizontal padding narrows it, so on a 360dp-wide screen the area is 260dp wide and 200dp
    // tall.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .padding(horizontal = 50.dp)
            .imageShining(color = CC.static.chart.distinct.blueberry, alpha = 0.3f, x = 150.dp, y = 150.dp, radius = 20.dp)
            .clip(CircleShape)
    )
}
