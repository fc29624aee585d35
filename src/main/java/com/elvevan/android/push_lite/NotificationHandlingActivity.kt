package com.elvevan.android.push_lite

import android.app.Activity
import android.os.Bundle
import com.elvevan.android.push_lite.di.DaggerInjector
import com.elvevan.android.push_lite.notification.entity.PushAction
import com.elvevan.android.push_lite.repo.config.Configuration
import javax.inject.Inject

/**
 * Started above the app's launcher activity when a notification or one of its buttons is tapped.
 * It passes the tapped action on to the app's PushBroadcastReceiver as a hide request, so the
 * notification is removed, then closes, leaving the app with the same "action" extras.
 */
class NotificationHandlingActivity : Activity() {

    @Inject
    lateinit var configuration: Configuration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerInjector.getOrCreateLibComponent(this).inject(this)

        val action: PushAction? = intent.getParcelableExtra(EXTRA_ACTION)
        if (action != null) {
            PushBroadcastReceiver.hideMessage(this, configuration.permissionsPrefix, action)
        }
        finish()
    }

    private companion object {
        const val EXTRA_ACTION = "action"
    }
}
