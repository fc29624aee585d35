/*
 * Renders the main screen's centered disclaimer text between two 16 dp spacers and forwards taps
 * on it to onClick.
 */
package ru.zensabex.lk.presentation.main.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

@Composable
fun MainDisclaimer(onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Space(16.dp)
        // The click modifier is applied before the paddings, so the tap area covers the full
        // width, including the 16 dp side padding and the 8 dp bottom padding.
        Text(
            text = stringResource(id = R.string.main_screen_disclaimer_v2),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .elementClickable(onClick = onClick)
                .padding(horizontal = 16.dp)
                .padding(bottom = 8.dp),
            color = CC.text.secondary,
            textAlign = TextAlign.Center,
            style = Styles.bodySmall,
        )
        // Together with the bottom padding, this spacer leaves 24 dp below the text.
        Space(16.dp)
    }
}
