/*
 * Holds one lazily built LibComponent and one PushComponent for the process, so every caller
 * shares the same dependency graphs. The push component is built on top of the lib component and
 * reuses it rather than building another.
 */
package com.elvevan.android.push_lite.di

import android.content.Context
import com.elvevan.android.push_lite.di.component.DaggerLibComponent
import com.elvevan.android.push_lite.di.component.DaggerPushComponent
import com.elvevan.android.push_lite.di.component.LibComponent
import com.elvevan.android.push_lite.di.component.PushComponent
import com.elvevan.android.push_lite.di.module.ConfigModule
import com.elvevan.android.push_lite.di.module.DataModule
import com.elvevan.android.push_lite.di.module.HandlerModule
import com.elvevan.android.push_lite.di.module.LibModule
import com.elvevan.android.push_lite.di.module.NetworkModule
import com.elvevan.android.push_lite.di.module.NotificationModule

internal object DaggerInjector {

  var ednaAppId: String? = null
    private set

  var libComponent: LibComponent? = null
    private set
  var pushComponent: PushComponent? = null
    private set

  /**
   * ednaAppId is stored and passed to ConfigModule only on the first creation, and later values
   * are ignored. A lib component that is first created through getOrCreatePushComponent gets null.
   */
  fun getOrCreateLibComponent(context: Context, ednaAppId: String? = null): LibComponent {
    if (libComponent == null) {
      this.ednaAppId = ednaAppId
      libComponent = DaggerLibComponent
        .builder()
        .configModule(ConfigModule(ednaAppId))
        .libModule(LibModule(context.applicationContext))
        .dataModule(DataModule())
        .networkModule(NetworkModule())
        .build()
    }
    return libComponent!!
  }

  fun getOrCreatePushComponent(context: Context): PushComponent {
    if (pushComponent == null) {
      pushComponent = DaggerPushComponent
        .builder()
        .libComponent(getOrCreateLibComponent(context))
        .handlerModule(HandlerModule())
        .notificationModule(NotificationModule())
        .build()
    }
    return pushComponent!!
  }
}
