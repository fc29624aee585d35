/*
 * Renders a pill-shaped label with white text on the accent text color. The text defaults to a
 * localized string resource, and the label is tagged for UI tests.
 */
package ru.zensabex.ui.compose.components.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun NewIndicator(
    modifier: Modifier = Modifier,
    text: String = stringResource(R.string.new_indicator_text)
) {
    // Modifier order matters here. The caller's modifier comes first, so its size or offset
    // applies to the whole pill. Background comes before padding, so the rounded accent fill also
    // covers the padded area around the text.
    Text(
        modifier = modifier
            .background(cc.text.accent, RoundedCornerShape(30.dp))
            .padding(start = 6.dp, end = 6.dp, top = 4.dp, bottom = 5.dp)
            .testTag("New_Indicator_Text"),
        text = text,
        color = cc.static.white,
        style = Styles.labelXSmallNumeric
    )
}
