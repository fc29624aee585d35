/*
 * Renders section headings as secondary-styled text with 16 dp side padding, either as a bare
 * label or as a full-width row with 24 dp top spacing, an error color option and an optional
 * clickable "pick all" label.
 */
package ru.zensabex.ui.compose.components.text

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * A call with only a title resolves here, because Kotlin prefers the overload needing no default
 * arguments; the row version is reached only when isError or onPickAll is passed.
 */
@Composable
fun SegmentTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(horizontal = 16.dp),
        style = Styles.bodySecondary,
        color = CC.text.secondary,
    )
}

@Composable
fun SegmentTitle(title: String, isError: Boolean = false, onPickAll: (() -> Unit)? = null) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = title,
            style = Styles.bodySecondary,
            color = if (isError) CC.text.error else CC.text.secondary,
        )

        // With a null callback the pick-all label is not composed at all.
        onPickAll?.let {
            Text(
                text = stringResource(id = R.string.pick_all),
                style = Styles.bodySecondary,
                color = CC.text.secondary,
                modifier = Modifier.iconClickable { onPickAll() },
            )
        }
    }
}
