/*
 * Renders a centered disclaimer line whose label comes from a string resource and whose click is
 * handed back to the caller. The nullable-text overload only decides whether anything is shown and
 * then delegates to the parameterless one.
 */
package ru.zensabex.lk.education.presentation.views_new

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.zensabex.lk.education.R
import ru.zensabex.ui.compose.components.text.Disclaimer

@Composable
internal fun EducationDisclaimer(
    text: String?,
    onClick: (String) -> Unit,
) {
    if (!text.isNullOrEmpty()) {
        // Text is never displayed here; it is only passed back, so a click with text "abc" calls
        // onClick("abc").
        EducationDisclaimer(onClick = { onClick(text) })
    }
}

@Composable
internal fun EducationDisclaimer(
    onClick: () -> Unit,
) {
    val color = colorResource(R.color.white_shadowed)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.Center,
    ) {
        Disclaimer(
            text = stringResource(R.string.education_disclaimer),
            textAlign = TextAlign.Center,
            color = color,
            onClick = { onClick() },
        )
    }
}
