/*
 * Tears down the logged-in session in a fixed order when invoked: it resets the session
 * properties, clears the cached stores, runs the registration-finished hook, clears the hotspot
 * state store, clears notifications, removes the stored account and finally disposes the chat
 * client. Every collaborator is injected except StoreFactory, a shared object that the login flow
 * also clears.
 */
package ru.zensabex.lk.domain.interactor

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.lk.data.store.HotspotStateFlowStore
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.naumenchat.domain.interactor.ChatClientDisposeInteractor

class LogoutInteractor(
    private val stateFlowStore: HotspotStateFlowStore,
    private val userContext: UserContext,
    private val applicationContext: Context,
    private val accountProvider: AccountProvider,
    private val chatClientDisposeInteractor: ChatClientDisposeInteractor,
    private val onRegistrationFinishedInteractor: OnRegistrationFinishedInteractor,
) {

    operator fun invoke() {
        // clear user properties
        userContext.resetSession()
        // clear store factory
        StoreFactory.clear()
        onRegistrationFinishedInteractor.invoke()
        // clear stateFlowStore
        stateFlowStore.clear()
        // clear notifications and remove account
        clearNotifications()
        accountProvider.clearAccount()
        // clear chat client
        chatClientDisposeInteractor()
    }

    private fun clearNotifications() {
        // cancelAll removes every notification this app has posted, whatever its id or tag.
        NotificationManagerCompat.from(applicationContext).cancelAll()
    }
}
