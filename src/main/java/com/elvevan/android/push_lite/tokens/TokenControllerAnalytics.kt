/*
 * Sends an exception event to the analytics manager's registration-time channel. It gathers the
 * provider id from configuration, the device UUID stored in the push repo's preferences, the app
 * package name and system info built from context and configuration.
 */
package com.elvevan.android.push_lite.tokens

import android.content.Context
import com.elvevan.android.push_lite.analytics.getSystemInfo
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.manager.EventManager
import com.elvevan.android.push_lite.repo.config.Configuration
import com.elvevan.android.push_lite.repo.push.PushRepo
import com.elvevan.android.push_lite.utils.CommonUtils

object TokenControllerAnalytics {

    fun prepAnalyticsAndSend(
        analyticsEventManager: EventManager,
        event: ExceptionEvent,
        configuration: Configuration,
        pushRepo: PushRepo,
        context: Context
    ) {
        // The app id sent is the package name with configuration.appPackagePostfix appended. For
        // example, "com.example" with ".debug" gives "com.example.debug".
        analyticsEventManager.transferExceptionEventUnderRegistration(
            event,
            configuration.providerUid,
            pushRepo.localPreferences.deviceUuid,
            CommonUtils.getPackageName(context) + configuration.appPackagePostfix,
            systemInfo = getSystemInfo(context, configuration)
        )
    }
}
