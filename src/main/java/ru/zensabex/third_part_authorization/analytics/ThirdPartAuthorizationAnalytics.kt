/*
 * Sends one fixed close-tap action name through the analytics transport when onEsiaCloseClick is
 * called.
 */
package ru.zensabex.third_part_authorization.analytics

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class ThirdPartAuthorizationAnalytics(
    private val transport: AnalyticsTransport,
) {

    fun onEsiaCloseClick() {
        transport.send(ACTION_CLOSE_TAP)
    }
}

private const val ACTION_CLOSE_TAP = "af_reg_step2_gosuslugi_close_tap"
