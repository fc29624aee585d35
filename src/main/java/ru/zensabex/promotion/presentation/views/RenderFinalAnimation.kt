/*
 * Shows a one-time final screen: a star image, a title and, when an end date is known, a text with
 * that date filled in, with a Lottie animation layered over them. Nothing is drawn unless
 * showFinal is true. The outer Box stacks its two children at the top start corner, so the
 * animation box, declared second, is drawn on top of the column.
 */
package ru.zensabex.promotion.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.lk.LL
import ru.zensabex.promotion.R
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
public fun RenderFinalAnimation(showFinal: Boolean, endDate: LocalDate?) {
    // Returning early emits no layout at all, so callers need no extra visibility wrapper.
    if (!showFinal) {
        return
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The align modifier centers only the 200 dp image horizontally, while the texts below
            // stay start-aligned.
            Image(
                painter = ImageSource.Remote(LL.promo_final_star).toPainter(),
                contentDescription = "",
                modifier = Modifier.size(200.dp).align(Alignment.CenterHorizontally),
                alignment = Alignment.TopEnd
            )
            Text(
                text = LL.promo_final_title,
                color = CC.text.primary,
                style = Styles.titleBody
            )
            // With a null endDate the second text is skipped entirely, leaving just the image and
            // title.
            endDate?.let { endDate2 ->
                val formatDate = AlfaFormatter.formatDate(endDate2, DatePattern.DAY_TEXT_MONTH)
                // Every occurrence of the placeholder is replaced by the formatted date, matching
                // case exactly; if the text lacks the placeholder, it is shown unchanged.
                Text(
                    text = LL.promo_final_text.replace(
                        "%clientStatus.lastTaskFinishDate%",
                        formatDate, false
                    ),
                    color = CC.text.primary,
                    style = Styles.bodyPrimary
                )
            }
        }

        // Lottie animation
        Box(
            modifier = Modifier.fillMaxWidth().height(310.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The composition loads asynchronously and stays null until the raw resource is
            // parsed, so the first frames show no animation.
            val composition: LottieComposition? by rememberLottieComposition(
                LottieCompositionSpec.RawRes(
                    R.raw.animation_promo_final
                )
            )
            // With iterations set to 1, the animation plays once and stops on its last frame.
            LottieAnimation(
                composition = composition,
                iterations = 1,
                reverseOnRepeat = false
            )
        }
    }
}
