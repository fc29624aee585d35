package ru.zensabex.lk.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.domain.interactor.auth.UpdateSessionIdInteractor

/**
 * Следит за сессией приложения: сессия начинается, когда приложение выходит на передний план
 * (стартует первая activity после того, как все были остановлены). При возврате из фона
 * выдаётся новый sessionId; первый запуск обслуживает AppStartInteractor.
 */
class ApplicationSessionCallback(
    private val context: Context,
    private val updateSessionId: () -> Unit = {
        KoinJavaComponent.get<UpdateSessionIdInteractor>(UpdateSessionIdInteractor::class.java)(phone = null)
    }
) : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0
    private var wasInBackground = false

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0 && wasInBackground) {
            wasInBackground = false
            updateSessionId()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // A configuration change stops and restarts the activity without leaving the app.
        if (--startedActivities == 0 && !activity.isChangingConfigurations) {
            wasInBackground = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
