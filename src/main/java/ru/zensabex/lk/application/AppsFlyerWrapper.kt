/*
 * Routes user id, event, revenue, push-token and deep-link calls to the AppsFlyer library, or
 * turns each into a no-op when the library is off. The flag and instance are fixed once, when the
 * object initialises, and every public method checks the instance for null first. Deep-link
 * registration suspends until an app-open attribution or an attribution failure arrives.
 */
package ru.zensabex.lk.application

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.application.deeplink.AppsFlyerData

/**
 * Обёртка для AppsFlyerLib библиотеки, с поддержкой disable фичи
 * */
object AppsFlyerWrapper {
    /**
     * Gives an empty string when the library is off or returns no id.
     */
    fun getAppsFlyerId(context: Context): String = appsFlyerLib?.getAppsFlyerUID(context) ?: ""
    fun setCrmId(id: String) = appsFlyerLib?.setCustomerUserId(id)
    fun sendEvent(event: String, params: Map<String, Any?>) = appsFlyerLib?.logEvent(AppMain.context, event, params)
    /**
     * Caller params are added last, so a caller's af_revenue or af_currency key overrides the
     * defaults set here.
     */
    fun sendRevenueEvent(event: String, amount: Long, params: Map<String, Any?>) {
        val newParams = hashMapOf<String, Any?>().apply {
            put("af_revenue", amount)
            put("af_currency", "RUB")
            putAll(params)
        }
        appsFlyerLib?.logEvent(AppMain.context, event, newParams)
    }

    fun onPushNewToken(applicationContext: Context, token: String) {
        appsFlyerLib?.updateServerUninstallToken(applicationContext, token)
    }

    // Failures while waiting for the attribution data yield null
    suspend fun registerDeeplink(): AppsFlyerData? = runCatching {
        // Only the two attribution callbacks resume the coroutine; conversion callbacks do
        // nothing, so without an attribution callback it waits until cancelled. The isActive
        // checks keep a later callback from resuming it a second time.
        suspendCancellableCoroutine<AppsFlyerData?> { cont ->
            if (appsFlyerLib == null) cont.resume(null)
            else appsFlyerLib.registerConversionListener(
                AppMain.context, object : AppsFlyerConversionListener {

                    override fun onConversionDataSuccess(data: Map<String, Any>) {
                    }

                    override fun onConversionDataFail(errorMessage: String) {
                    }

                    override fun onAppOpenAttribution(data: MutableMap<String, String>) {
                        if (cont.isActive) cont.resume(AppsFlyerData(data))
                    }

                    override fun onAttributionFailure(errorMessage: String) {
                        if (cont.isActive) cont.resume(null)
                    }
                }
            )
        }
    }.getOrNull()


    /**
     * The library is on only when this key string is not blank.
     */
    private val isEnabled = "YOUR_APPSFLYER_DEV_KEY".isNotBlank()

    /**
     * A null instance makes every wrapper method do nothing.
     */
    private val appsFlyerLib = if (isEnabled) AppsFlyerLib.getInstance() else null
}
