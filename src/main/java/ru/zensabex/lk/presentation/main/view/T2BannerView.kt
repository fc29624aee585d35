/*
 * Draws a full-width banner from T2BannerDetails, with a close cross above centred text, and draws
 * nothing when the details are null. The icon and the text both use the text colour from the
 * details, on a background in the details' background colour. The banner closes only through
 * onClose, either when the cross is tapped or, for non-closeable banners, once the timer ends.
 */
package ru.zensabex.lk.presentation.main.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.model.T2BannerDetails
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.iconClickable

@Composable
fun T2BannerView(
    details: T2BannerDetails? = null,
    onClose: () -> Unit = {}
) {
    // Returning before any composable call means null details emit no UI and start no timer.
    if (details == null) return

    val textColor = Color(details.textColor)
    val bgColor = Color(details.bgColor)

    // The background is applied before systemBarsPadding, so the colour also fills the inset area
    // behind the system bars.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bgColor)
            .clearClickable { }
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The cross is drawn whether or not the banner is closeable, so every banner can be
        // dismissed by hand. Padding comes after iconClickable, so the 24dp icon sits in a 56dp
        // tap area (16dp on each side).
        Icon(
            painter = painterResource(R.drawable.ic_cross_24),
            contentDescription = "",
            modifier = Modifier
                .testTag("T2BannerClose")
                .align(Alignment.End)
                .iconClickable { onClose() }
                .padding(16.dp)
                .size(24.dp),
            tint = textColor
        )
        // Null, empty or whitespace-only text, such as "  ", is replaced by
        // LL.global_t0_availability_main_text.
        Text(
            text = details.text.takeIf { !it.isNullOrBlank() }
                ?: LL.global_t0_availability_main_text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp)
                .testTag("T2BannerText"),
            color = textColor,
            textAlign = TextAlign.Center,
            style = Styles.bodySmall,
        )
    }

    // A banner that is not closeable dismisses itself after its duration
    if (!details.closeable)
        // Keyed on Unit, the timer starts once when the banner enters composition and is not
        // restarted if the details change.
        LaunchedEffect(Unit) {
            // If the banner leaves composition before the delay ends, the coroutine is cancelled
            // and onClose is not called.
            delay(details.duration)
            onClose()
        }
}
