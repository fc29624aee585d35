/*
 * Koin bindings for the notifications feature: the API comes from the shared ApiFactory, and the
 * repository takes its converter and that API from the container.
 */
package ru.zensabex.lk.notifications.di

import org.koin.dsl.module
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.lk.notifications.data.network.NotificationApi
import ru.zensabex.lk.notifications.data.repository.NotificationsRepositoryImpl
import ru.zensabex.lk.notifications.domain.repository.NotificationsRepository

internal val koinNotificationModule = module {

    // Being a factory, each injection builds a new instance rather than sharing one.
    factory<NotificationApi> {
        get<ApiFactory>().createApi(NotificationApi::class.java)
    }

    factory<NotificationsRepository> {
        NotificationsRepositoryImpl(
            converter = get(),
            api = get(),
        )
    }
}
