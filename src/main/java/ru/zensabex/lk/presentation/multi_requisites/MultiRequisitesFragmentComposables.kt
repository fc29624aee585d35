/*
 * Holds a composable lambda that draws a ScreenTitle with the requisites waiting-pay title text.
 */
package ru.zensabex.lk.presentation.multi_requisites

import androidx.compose.runtime.Composable

import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.text.ScreenTitle

internal val waitingPayTitle: @Composable () -> Unit = {
    ScreenTitle(LL.requisites_payment_waiting_pay_title)
}
