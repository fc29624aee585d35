/*
 * Reports each step of the password-and-PIN registration and login screens as a single analytics
 * event with no parameters. Each method is independent and keeps no state.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class SimpleAuthFlow(
    private val transport: AnalyticsTransport,
) {
    fun onCreatePassShow() {
        transport.send("af_reg_createpass_show")
    }

    fun onCreatePassSuccess() {
        transport.send("af_reg_createpass_success")
    }

    fun onCreatePinShow() {
        transport.send("af_reg_createpin_show")
    }

    fun onCreatePinSuccess() {
        transport.send("af_reg_createpin_success")
    }

    fun onFinishSimpleAuth() {
        transport.send("af_reg_finish_simpleauth")
    }

    fun onLoginSimpleAuth() {
        transport.send("af_login_simpleauth")
    }

    /**
     * Like the other methods, this sends only the event name.
     */
    fun onSimpleAuthStartTest() {
        transport.send("af_reg_simpleauth_starttest")

    }

}
