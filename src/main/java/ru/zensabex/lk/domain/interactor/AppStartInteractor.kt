/*
 * Runs the app's start-up work. The session id update is called first and finishes before anything
 * else begins. Then five separate tasks are started with launchAndForget in the scope that invoke
 * opens: the device address lookup, the config fetch, the Firebase id update, the strings update
 * and the theme update.
 */
package ru.zensabex.lk.domain.interactor

import android.content.Context

import kotlinx.coroutines.coroutineScope

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.utils.launchAndForget
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.auth.UpdateSessionIdInteractor
import ru.zensabex.lk.domain.interactor.push.GetDeviceAddressInteractor

/**
 * Most collaborators default to Koin lookups. The Firebase and theme interactors are built here
 * instead, from AppContext and AppMain.context, and any collaborator can be passed in through the
 * constructor.
 */
class AppStartInteractor(
    private val getDeviceAddressInteractor: GetDeviceAddressInteractor =
        KoinJavaComponent.get(GetDeviceAddressInteractor::class.java),
    private val updateFirebaseIdInteractor: UpdateFirebaseIdInteractor =
        UpdateFirebaseIdInteractor(KoinJavaComponent.get(AppContext::class.java)),
    private val updateStringsInteractor: UpdateStringsInteractor =
        KoinJavaComponent.get(UpdateStringsInteractor::class.java),
    private val configProvider: ConfigProvider = KoinJavaComponent.get(ConfigProvider::class.java),
    private val updateSessionIdInteractor: UpdateSessionIdInteractor =
        KoinJavaComponent.get(UpdateSessionIdInteractor::class.java),
    private val updateThemeInteractor: UpdateThemeInteractor = UpdateThemeInteractor(AppMain.context)
) {
    /**
     * The context argument is used only by the Firebase id update.
     */
    suspend operator fun invoke(context: Context): Unit = coroutineScope {
        updateSessionIdInteractor.invoke(
            phone = null,
            force = false
        )
        launchAndForget(coroutineScope = this) {
            // Caps the device address lookup at 5 attempts, one second apart.
            getDeviceAddressInteractor(attemptCount = 5)
        }
        launchAndForget(coroutineScope = this) {
            // The returned config is not used here.
            configProvider.get()
        }
        launchAndForget(coroutineScope = this) {
            updateFirebaseIdInteractor(context)
        }
        launchAndForget(coroutineScope = this) {
            updateStringsInteractor()
        }
        launchAndForget(coroutineScope = this) {
            updateThemeInteractor()
        }
    }
}
