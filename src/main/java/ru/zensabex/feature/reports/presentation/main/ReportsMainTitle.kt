package ru.zensabex.feature.reports.presentation.main

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.feature.reports.R
import ru.zensabex.ui.compose.components.text.ScreenTitle

// Title shown at the top of the reports main screen.
internal val reportsMainTitle: @Composable () -> Unit = {
    ScreenTitle(stringResource(R.string.reports_main_title))
}
