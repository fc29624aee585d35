package com.elvevan.android.push_lite.event

import android.content.Context
import com.elvevan.android.push_lite.di.DaggerInjector
import javax.inject.Inject

/**
 * The library's SettingsManager. Its event handler is injected from PushComponent on first use,
 * since LibComponent, which builds this manager, does not hold the handler's module.
 */
class PushSettingsManager(private val context: Context) : SettingsManager {

    @Inject
    lateinit var eventHandler: EventHandler

    override val libEventHandler: EventHandler
        get() {
            if (!::eventHandler.isInitialized) {
                DaggerInjector.getOrCreatePushComponent(context).inject(this)
            }
            return eventHandler
        }
}
