/*
 * Holds a composable lambda that draws the payment calendar screen title.
 */
package ru.zensabex.feature.dividend_calendar.presentation.main.view

import androidx.compose.runtime.Composable
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.text.ScreenTitle

private val calendarTitleLambda = @Composable {
    ScreenTitle(LL.calendar_payment)
}
