/*
 * Formats a (current, total) step pair through registration_steps; a total of 1 or less, e.g. (1,
 * 1), gives an empty string.
 */
package ru.zensabex.lk.presentation.registration

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.R

@Composable
fun Pair<Int, Int>.steeperToString(): String {
    return if (second > 1) stringResource(R.string.registration_steps, first, second)
    else ""
}
