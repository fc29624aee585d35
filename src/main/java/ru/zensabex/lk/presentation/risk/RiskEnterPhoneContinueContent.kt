/*
 * Shows the localized general_continue string as centered labelLarge text. Because it is a
 * RowScope extension, it can only be called inside a Row scope.
 */
package ru.zensabex.lk.presentation.risk

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun RowScope.RiskEnterPhoneContinueContent() {
    Text(
        text = stringResource(R.string.general_continue),
        style = Styles.labelLarge,
        textAlign = TextAlign.Center
    )
}
