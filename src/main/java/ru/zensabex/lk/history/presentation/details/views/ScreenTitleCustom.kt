/*
 * Draws a centered screen title on the primary background, and under it a small gain indicator
 * when both a money gain and a yield value are given. The composable holds no state, so everything
 * it shows comes from its parameters.
 */
package ru.zensabex.lk.history.presentation.details.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.zensabex.core.domain.payment.Money
import ru.zensabex.ui.compose.components.indicators.SmallDynamicIndicator
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ScreenTitleCustom(title: String, textColor: Color = CC.text.primary, gain: Money? = null, yieldValue: Double? = null) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(CC.background.primary)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Long titles wrap to at most three lines and then end in an ellipsis, and the
        // Screen_Title tag lets UI tests find this text.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .testTag("Screen_Title"),
            color = textColor,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = Styles.titleScreen,
        )

        // The indicator needs both values, so passing only gain or only yieldValue shows the title
        // alone. The 4 dp gap is added only together with the indicator, so no empty space trails
        // a bare title.
        if (gain != null && yieldValue != null) {
            Space(4.dp)
            SmallDynamicIndicator(amount = gain, percents = yieldValue)
        }
    }
}
