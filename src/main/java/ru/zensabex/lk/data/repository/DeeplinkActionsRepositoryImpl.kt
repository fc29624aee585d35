/*
 * Holds the one pending deeplink and hands it to collectors. putDeeplink parses a URI or takes a
 * ready action, drops any whose scope is unavailable, and stores the rest with their source.
 * getDeeplinks emits each non-null value, reporting non-internal ones to analytics. reset clears
 * the pending value.
 */
package ru.zensabex.lk.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach

import ru.zensabex.core.domain.model.actions.Deeplink
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.data.dto.safeConvertDeeplinkAction
import ru.zensabex.lk.analytics.flow.DeeplinkAnalytics
import ru.zensabex.lk.data.usecase.deeplinks.ScopeDeeplinkProcessor

/**
 * Top-level, so every repository instance shares it. As a StateFlow it keeps only the latest
 * value: a new put replaces one not yet handled, and an equal value is not emitted again.
 */
private val actions = MutableStateFlow<Deeplink?>(null)

class DeeplinkActionsRepositoryImpl(
    private val scopeDeeplinkProcessor: ScopeDeeplinkProcessor,
    private val analytics: DeeplinkAnalytics,
) : DeeplinkRepository {
    override fun isEmpty(): Boolean = actions.value == null

    // The analytics call runs once per collector per emission. A collector that starts while a
    // value is pending receives it again and reports it again.
    override fun getDeeplinks(): Flow<Deeplink> = actions
        .filterNotNull()
        .onEach {
            if (it.source != DeeplinkSource.Internal) {
                analytics.onDeeplinkReceived(it)
            }
        }

    override fun putDeeplink(uri: String, source: DeeplinkSource) {
        // A URI that cannot be converted is dropped without any signal to the caller.
        val action = uri.safeConvertDeeplinkAction() ?: return
        putDeeplink(action = action, source = source)
    }

    override fun putDeeplink(action: DeeplinkAction, source: DeeplinkSource) {
        // A rejected action leaves any earlier pending deeplink unchanged.
        if (scopeDeeplinkProcessor.isScopeAvailable(action)) {
            actions.value = Deeplink(action = action, source = source)
        }
    }

    override fun reset() {
        actions.value = null
    }
}
