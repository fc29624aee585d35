/*
 * Shows a centred disclaimer whose string resource embeds the button's text, and hands clicks on
 * it to the caller.
 */
package ru.zensabex.ipo.presentation.about.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.ipo.R
import ru.zensabex.ipo.domain.model.IpoButton
import ru.zensabex.ui.compose.components.text.Disclaimer

@Composable
internal fun RenderIpoAboutDisclaimer(
    button: IpoButton?,
    onButtonClick: () -> Unit,
) {
    // A null button or a null text means nothing is rendered at all.
    val text = button?.text ?: return

    Disclaimer(
        text = stringResource(R.string.ipo_disclaimer, text),
        textAlign = TextAlign.Center,
        onClick = remember(onButtonClick) { { onButtonClick() } },
    )
}
