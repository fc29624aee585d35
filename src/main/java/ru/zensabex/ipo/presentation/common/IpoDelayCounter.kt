/*
 * Draws a rounded chip with a small timer icon and the time left until expiry, formatted from a
 * Joda Period using the current Android context.
 */
package ru.zensabex.ipo.presentation.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import org.joda.time.Period

import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.ipo.R
import ru.zensabex.ui.compose.utils.cc

@Composable
fun IpoDelayCounter(untilExpire: Period, textStyle: TextStyle) {
    val context = LocalContext.current
    // Formatting takes the Context read just above and is redone on each recomposition.
    val delayText = AlfaFormatterContext.formatExpiredPeriod(untilExpire, context)

    // Padding comes before background, so the 8dp top gap stays outside the tinted rounded shape.
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .background(color = cc.background.surface, shape = RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Decorative icon without content description; with its padding it takes 24 by 20dp.
        Image(
            painter = painterResource(R.drawable.ic_local_timer_small),
            contentDescription = null,
            modifier = Modifier
                .padding(horizontal = 4.dp, vertical = 2.dp)
                .size(16.dp),
        )
        // One line only, ellipsized when the formatted period is too long; the 8dp end padding
        // keeps text off the chip's right edge.
        Text(
            text = delayText,
            modifier = Modifier
                .padding(end = 8.dp),
            style = textStyle,
            color = cc.text.primary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
