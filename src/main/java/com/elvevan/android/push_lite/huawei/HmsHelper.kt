/*
 * Reads the app's AppGallery Connect settings and wraps HmsInstanceId token calls with the fixed
 * "HCM" scope. Configuration lookups catch their errors and fall back to an empty string. Token
 * calls let ApiException reach the caller.
 */
package com.elvevan.android.push_lite.huawei

import android.content.Context
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.logger.Logger
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.common.ApiException

object HmsHelper {
    private const val TOKEN_SCOPE = "HCM"

    private fun getHcmAppId(context: Context): String? {
        // Stays as the empty string when building the options or the lookup throws.
        var hcmAppId: String? = ""
        try {
            hcmAppId = AGConnectOptionsBuilder().build(context).getString("client/app_id")
        } catch (e: Exception) {
            Logger.d("getHcmAppId problem with exception e", e)
        }
        return hcmAppId
    }

    fun getHcmSenderId(context: Context): String {
        var hcmSenderId: String
        try {
            hcmSenderId = AGConnectOptionsBuilder().build(context).getString("client/client_id")
        } catch (e: Exception) {
            hcmSenderId = ""
            Logger.d("getHcmSenderId problem with exception e", e)
        }
        return hcmSenderId
    }

    @JvmStatic
    @Throws(ApiException::class)
    fun requestTokenFromHcm(context: Context): String? {
        val appId = getHcmAppId(context)
        val hmsInstanceId = HmsInstanceId.getInstance(context)
        Logger.d("Current HCM HmsInstanceId: %s", hmsInstanceId)
        return hmsInstanceId.getToken(appId, TOKEN_SCOPE)
    }

    @JvmStatic
    @Throws(ApiException::class)
    fun updateTokenFromHcm(context: Context)
    {
        val appId = getHcmAppId(context)
        val hmsInstanceId = HmsInstanceId.getInstance(context)
        Logger.d("Current HCM HmsInstanceId: %s", hmsInstanceId)
        // The token for this app ID and scope is deleted before a new one is requested.
        // Registration is then started without passing the token value.
        hmsInstanceId.deleteToken(appId, TOKEN_SCOPE)
        hmsInstanceId.getToken(appId, TOKEN_SCOPE)
        RegistrationWorker.register(context)
    }
}
