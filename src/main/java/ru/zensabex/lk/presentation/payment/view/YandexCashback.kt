/*
 * Shows a small cashback badge inside a caller's Box, picking its first element from a nullable
 * amount. Null draws nothing, zero or more shows the formatted amount, and any negative number
 * shows a spinning progress icon. Each shown element goes to YandexCashbackCell, which wraps it in
 * a rounded gradient pill and adds the cashback icon after it.
 */
package ru.zensabex.lk.presentation.payment.view

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.cc

/**
 * Brush.linearGradient spreads these four stops evenly, by default from the top-left to the
 * bottom-right corner of the painted area.
 */
private val yandexGradientColors = listOf(
    Color(0xFFE23B78),
    Color(0xFFBF42BD),
    Color(0xFF5559DB),
    Color(0xFF527AE1),
)

@Composable
fun BoxScope.YandexCashback(
    value: Long?,
    onYandexBannerClickListener: () -> Unit,
) {
    // The click handler sits on this outer Box, so it stays attached in every case, even when
    // value is null and the Box is empty.
    Box(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(
                end = 16.dp,
                bottom = 16.dp,
            )
            .clearClickable { onYandexBannerClickListener() }
    ) {
        // Null is tested first so the later branches see value as a non-null Long; 0 falls into
        // the amount branch, not the spinner.
        when {

            value == null -> {
                // nothing is shown without a value
            }

            value >= 0 -> {
                YandexCashbackCell {
                    Text(
                        modifier = Modifier.padding(
                            start = 4.dp,
                            end = 2.dp,
                        ),
                        text = AlfaFormatter.formatNumber(value = value.toDouble(), removeEndZero = false),
                        style = Styles.cellsSmallTitle,
                        color = cc.static.white,
                    )
                }
            }

            else -> {
                // The transition is created only while value is negative, so the spin starts when
                // this branch enters composition and stops when it leaves.
                val infiniteTransition = rememberInfiniteTransition(label = "")
                // Goes from 0 to 360 in 1000 ms and then restarts from 0, one full turn per
                // second; tween's default easing speeds up and slows down within each turn.
                val angle by infiniteTransition.animateFloat(
                    initialValue = 0F,
                    targetValue = 360F,
                    animationSpec = infiniteRepeatable(
                        animation = tween(1000),
                        repeatMode = RepeatMode.Restart
                    ),
                    label = "",
                )

                YandexCashbackCell {
                    Icon(
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                end = 2.dp
                            )
                            .size(16.dp)
                            .rotate(angle),
                        painter = painterResource(id = R.drawable.ic_progress_24),
                        contentDescription = "",
                        tint = cc.static.white,
                    )
                }
            }
        }
    }
}

@Composable
private fun YandexCashbackCell(
    content: @Composable () -> Unit,
) {
    // Modifier order matters: clip comes before background so the gradient is cut to the 16 dp
    // corners, and the 2 dp vertical padding lies inside the coloured area.
    Row(
        modifier = Modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.linearGradient(yandexGradientColors))
            .padding(vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically,

        ) {
        // The caller's element comes first, so the cashback icon always sits to its right.
        content()

        Icon(
            modifier = Modifier
                .padding(
                    start = 4.dp,
                    end = 2.dp,
                )
                .size(16.dp),
            painter = painterResource(id = R.drawable.ic_yandex_cashback),
            contentDescription = "",
            tint = cc.static.white,
        )
    }

}
