/*
 * Renders the top header of a product manager screen on black, starting below the status bar. The
 * gradient backdrop and a centred column share one Box, so the column of nav bar, photo, name and
 * qualification paints over the glow. Every manager field is read through safe calls, so a null
 * manager still renders: the photo gets the placeholder drawable, the name is empty and the
 * qualification falls back to a default text.
 */
package ru.zensabex.lk.presentation.product_manager.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.model.manager.ProductManager
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ManagerHeader(
    manager: ProductManager?,
) {
    // The background is applied before statusBarsPadding, so the black fill reaches under the
    // status bar while the content starts below it.
    Box(
        modifier = Modifier
            .background(CC.static.black)
            .fillMaxWidth()
            .wrapContentHeight()
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // It is declared before the Column, so it is drawn underneath it, and both sit at the
        // Box's top start.
        ManagerGradientBackground()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NavBar()
            // greyPhoto becomes null when either the manager or its photo is null, and the
            // placeholder drawable is passed alongside it; Crop fills the 140 dp circle without
            // distorting the image.
            Image(
                painter = ImageSource
                    .remoteOrPlaceholder(
                        image = manager?.photo?.greyPhoto,
                        placeholder = R.drawable.ic_manager_placeholder
                    )
                    .toPainter(),
                contentDescription = "",
                modifier = Modifier
                    .testTag("Image")
                    .size(140.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // A null manager or name gives an empty string, so this row still keeps its 12 dp
            // vertical padding.
            Text(
                text = manager?.name ?: "",
                modifier = Modifier
                    .testTag("Screen_Title")
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 12.dp
                    ),
                color = CC.static.white,
                style = Styles.titleBody,
                textAlign = TextAlign.Center
            )
            // Falls back to LL.manager_qualification when either the manager or its qualification
            // is null; the arguments are positional, so their order must match Paragraph's
            // parameters.
            Paragraph(
                manager?.qualification ?: LL.manager_qualification,
                Styles.bodySecondary,
                CC.static.surfaceLight,
                TextAlign.Center,
                Color.Transparent,
            )
            // Leaves a 16 dp gap below the qualification before the black header area ends.
            Space(16.dp)
        }
    }
}
