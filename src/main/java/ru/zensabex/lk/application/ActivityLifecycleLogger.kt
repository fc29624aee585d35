/*
 * Once registered with the Application, writes one log line for each lifecycle callback of each
 * activity, all under one tag.
 */
package ru.zensabex.lk.application

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ru.zensabex.core.AndroidLogger
import ru.zensabex.core.Logger

/**
 * Пишет в лог смену состояний каждой activity приложения
 */
class ActivityLifecycleLogger(
    private val logger: Logger = AndroidLogger
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")

    override fun onActivityStarted(activity: Activity) = log(activity, "started")

    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")

    override fun onActivityPaused(activity: Activity) = log(activity, "paused")

    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = log(activity, "saveInstanceState")

    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")

    private fun log(activity: Activity, state: String) {
        // javaClass.simpleName names the concrete activity, so an activity class MainActivity that
        // resumes logs "MainActivity: resumed". An anonymous class gives an empty name.
        logger.d(TAG, "${activity.javaClass.simpleName}: $state")
    }

    /**
     * One shared tag lets a log filter gather every activity's lines together.
     */
    private companion object {
        const val TAG = "ActivityLifecycle"
    }
}
