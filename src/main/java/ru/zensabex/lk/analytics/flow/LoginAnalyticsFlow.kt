/*
 * Reports login-screen events and the outcome of a login to analytics, and on a successful login
 * also hands a first-device-login event to the CRM interactor. Each call maps a LoginType to its
 * typeName for the type parameter, and the class keeps no state between calls.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.domain.repository.BiometricState
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.network.ApiError
import ru.zensabex.lk.domain.interactor.crm.SilentSendCrmEventInteractor
import ru.zensabex.lk.domain.model.crm_events.FirstDeviceLoginEvent

class LoginAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val idsProvider: AnalyticIdsProvider,
    private val sendCrmEventInteractor: SilentSendCrmEventInteractor
) {
    /**
     * Each showing sends two events in this order, the first with no parameters; hasPrevValue is
     * sent as "true" or "false".
     */
    fun onLoginScreenShowed(type: LoginType, hasPrevValue: Boolean) {
        transport.send("af_loginscreen_telefon_showed")
        transport.send("af_loginscreen_showed",
            "type" to type.typeName, "hasPrevValue" to hasPrevValue.toString())
    }

    fun onLoginEnterClicked(type: LoginType) {
        transport.send("af_loginscreen_enter_clicked", mapOf("type" to type.typeName))
    }

    fun onLoginEnterError(type: LoginType, error: Throwable) {
        // An ApiError.OtpRequired ends here and produces no error event; any other Throwable is
        // reported.
        if (error is ApiError.OtpRequired) return

        // A null message is replaced by "empty message". errorClass comes from Class.toString, for
        // example "class java.io.IOException", so the class name arrives with that prefix.
        transport.send("af_loginscreen_enter_error", mapOf(
            "type" to type.typeName,
            "errorMessage" to (error.message ?: "empty message"),
            "errorClass" to error.javaClass.toString()
        ))
    }

    fun onLoginAuthSuccess(type: LoginType) {
        transport.send("af_loginscreen_login_success", mapOf("type" to type.typeName))
    }

    fun onPinSetupSuccess(type: LoginType) {
        transport.send("af_loginscreen_pin_setup_success", mapOf("type" to type.typeName))
    }

    fun onLoginSuccessOldAnalytics(
        type: LoginType,
        login: Login?,
        biometricState: BiometricState
    ) {
        transport.send("af_login", mapOf("af_description" to type.typeName))

        // The when is an expression over the enum, so a new BiometricState value won't compile
        // until it is mapped here; the one resulting string fills both the fingerprint key and the
        // face key.
        val biometricStateStr = when (biometricState) {
            BiometricState.AVAILABLE -> "true"
            BiometricState.UNAVAILABLE -> "false"
            BiometricState.DOES_NOT_SUPPORT -> "notExist"
        }
        transport.send(
            "af_login_success",
            mapOf(
                "fingerprintEnabled" to biometricStateStr,
                "faceIdEnabled" to biometricStateStr
            )
        )

        // Runs after both analytics events. investorId and login become null when their sources
        // are null, and login is null when no Login was passed.
        sendCrmEventInteractor(FirstDeviceLoginEvent(
            investorId = idsProvider.investorId?.value,
            crmId = idsProvider.crmId,
            login = login?.value
        ))
    }

    fun onPinShow() {
        transport.send("af_loginscreen_pin_show")
    }

    fun onRecoveryClick() {
        transport.send("af_loginscreen_forgot_click")
    }

    fun onRegistrationClick() {
        transport.send("af_loginscreen_new_click")
    }
}
