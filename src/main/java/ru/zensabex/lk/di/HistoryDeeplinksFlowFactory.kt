/*
 * Hands Koin the history deeplink channel held by DeeplinkFlowHolder instead of building one. Each
 * resolution returns whatever that holder currently stores.
 */
package ru.zensabex.lk.di

import kotlinx.coroutines.channels.ReceiveChannel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.usecase.deeplinks.client.DeeplinkFlowHolder
import ru.zensabex.lk.history.domain.model.HistoryDeeplink

internal object HistoryDeeplinksFlowFactory : Function2<Scope, ParametersHolder, ReceiveChannel<HistoryDeeplink>> {

    /**
     * The channel is typed as ReceiveChannel, so consumers can only receive. Each sent element
     * reaches just one receiver.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ReceiveChannel<HistoryDeeplink> {
        return DeeplinkFlowHolder.history
    }
}
