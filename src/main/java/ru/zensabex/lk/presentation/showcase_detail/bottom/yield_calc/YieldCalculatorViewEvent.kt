/*
 * One-shot actions that the ViewModel asks the calculator screen to perform.
 */
package ru.zensabex.lk.presentation.showcase_detail.bottom.yield_calc

sealed class YieldCalculatorViewEvent {

    object ShowDisclaimer : YieldCalculatorViewEvent()
    object ToInvest : YieldCalculatorViewEvent()
}
