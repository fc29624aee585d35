package ru.zensabex.ui.compose.utils

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.zensabex.ui.R

/**
 * The app's string resources, named as AppText reads them.
 */
typealias appStr = R.string

/**
 * The text of an app string resource, read in composition.
 */
@Composable
fun AppText(@StringRes id: Int): String = stringResource(id)
