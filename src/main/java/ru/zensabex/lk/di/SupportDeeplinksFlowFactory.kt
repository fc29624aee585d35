/*
 * Returns DeeplinkFlowHolder.supportFlow as a full Channel for processed support deeplinks. Unlike
 * the history channel, this one is not narrowed.
 */
package ru.zensabex.lk.di

import kotlinx.coroutines.channels.Channel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import ru.zensabex.lk.data.usecase.deeplinks.client.DeeplinkFlowHolder
import ru.zensabex.lk.support.domain.model.SupportDeeplinksProcessed

internal object SupportDeeplinksFlowFactory : Function2<Scope, ParametersHolder, Channel<SupportDeeplinksProcessed>> {
    /**
     * Being a full Channel, any holder can send to it or close it as well as receive.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Channel<SupportDeeplinksProcessed> {
        return DeeplinkFlowHolder.supportFlow
    }
}
