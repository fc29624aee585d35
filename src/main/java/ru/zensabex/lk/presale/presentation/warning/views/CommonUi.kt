/*
 * Provides shared UI pieces for the warning screens. ExpertImage draws a centered circular avatar
 * from a URL with a placeholder drawable, and getDaysHumanText turns a DaysDuration into
 * pluralized text from the app's resources.
 */
package ru.zensabex.lk.presale.presentation.warning.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.lk.presale.R
import ru.zensabex.lk.presale.domain.model.DaysDuration
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter

@Composable
fun ExpertImage(url: String?) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The image is clipped to a circle and sized at 142dp. The Box fills the width so that it
        // can center the avatar horizontally.
        Image(
            painter = ImageSource
                .remoteOrPlaceholder(
                    image = url,
                    placeholder = R.drawable.ic_manager_placeholder,
                )
                .toPainter(),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .size(142.dp),
        )
    }
}

@Composable
fun DaysDuration.getDaysHumanText(): String {
    // Resources come from LocalContext, so this extension can only be called from a composable.
    val resources = LocalContext.current.resources
    // Years and months appear only when they are positive. The count is passed both as the plural
    // quantity and as the format argument.
    val yearsText = if (years > 0) {
        resources.getRuQuantityString(Plural.Years, years, years)
    } else {
        null
    }
    val monthsText = if (months > 0) {
        resources.getRuQuantityString(Plural.Months, months, months)
    } else {
        null
    }
    // Days are shown when present, or as the only part when there are no years and months
    val daysText = if (days > 0 || (yearsText == null && monthsText == null)) {
        resources.getRuQuantityString(Plural.Days, days, days)
    } else {
        null
    }
    // Parts are joined with single spaces in the order years, months, days. For example, 1, 2 and
    // 3 gives three pluralized parts.
    return listOfNotNull(yearsText, monthsText, daysText).joinToString(" ")
}
