/*
 * Reports calculator screen interactions to analytics. Each public method forwards one fixed event
 * name from the private companion to the injected transport, with no parameters. The methods keep
 * no state, so they can be called in any order and as often as the screen needs.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class CalculatorFlow(
    private val transport: AnalyticsTransport,
) {

    fun onCalculatorScreenShow() {
        transport.send(CalculatorEvent.CALCULATOR_SCREEN_SHOW)
    }

    fun onCalculatorChangeSum() {
        transport.send(CalculatorEvent.CALCULATOR_SCREEN_CHANGE_SUM)
    }

    fun onCalculatorChangeYears() {
        transport.send(CalculatorEvent.CALCULATOR_SCREEN_CHANGE_YEARS)
    }

    fun onCalculatorChangeSumInMonth() {
        transport.send(CalculatorEvent.CALCULATOR_SCREEN_CHANGE_SUM_IN_MONTH)
    }

    fun onCalculatorInvestClick() {
        transport.send(CalculatorEvent.CALCULATOR_SCREEN_INVEST_CLICK)
    }

    /**
     * The string values, not the constant names, are what reach the transport. The constants are
     * private, so only this class sends them.
     */
    private companion object CalculatorEvent {
        const val CALCULATOR_SCREEN_SHOW = "af_productcard_calc_scrn"
        const val CALCULATOR_SCREEN_CHANGE_SUM = "af_productcard_calc_scrn_sum_click"
        const val CALCULATOR_SCREEN_CHANGE_YEARS = "af_productcard_calc_scrn_term_click"
        const val CALCULATOR_SCREEN_CHANGE_SUM_IN_MONTH = "af_productcard_calc_scrn_sumreplay_click"
        const val CALCULATOR_SCREEN_INVEST_CLICK = "af_productcard_calc_scrn_mainbutton_click"
    }
}
