/*
 * Shows the large education banner for the support section, with a localized title and subtitle, a
 * bundled drawable and a fixed purple color, and passes taps straight to the caller's callback.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.support.R
import ru.zensabex.ui.compose.components.banner_card.BannerCardLarge
import ru.zensabex.ui.compose.core.ImageSource

/**
 * Opaque ARGB color declared once at file level, so it is built a single time rather than on every
 * recomposition.
 */
private val eduPurple = Color(0xFF8F6BFF)

@Composable
internal fun EducationBanner(
    onEducationBannerClicked: () -> Unit
) {
    // The Box only adds 16 dp of horizontal padding around the card.
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        BannerCardLarge(
            title = stringResource(R.string.support_education_banner_title),
            description = stringResource(R.string.support_education_banner_subtitle),
            source = ImageSource.Res(R.drawable.ic_faq_education_banner),
            color = eduPurple,
            onShow = {},
            onClick = onEducationBannerClicked
        )
    }
}
