/*
 * A concrete Configuration whose only addition is a constant serverPrefix. The getter has no
 * backing field, so it works when read from the base constructor.
 */
package com.elvevan.android.push_lite.repo.config

import android.content.Context
import com.elvevan.android.push_lite.analytics.manager.EventManager

/**
 * Class contains configuration params
 */
class LiteConfiguration(context: Context,
                        eventManager: EventManager,
                        ednaAppId: String?) :
    Configuration(context, eventManager, ednaAppId) {

    override val serverPrefix: String
        get() = "pushserver"
}
