/*
 * Maps a deeplink action to the access scopes it needs and asks ScopeStrategy whether they are
 * available. Actions without a listed scope requirement pass unconditionally, and no state is kept
 * beyond the injected strategy.
 */
package ru.zensabex.lk.data.usecase.deeplinks

import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy

/**
 * Класс проверяет условие доступности дипдинка с учетном скоупа
 * Проверяет условие для дипдинков:
 * - [DeeplinkAction.Main.Exchange]
 * - [DeeplinkAction.Main.ExchangeIis]
 * - [DeeplinkAction.Chat]
 * - [DeeplinkAction.Main.Replenish]
 * - [DeeplinkAction.Main.ReplenishList]
 */
class ScopeDeeplinkProcessor(
    private val scopeStrategy: ScopeStrategy
) {

    /**
     * Returns true for any action not matched below. Example: a Replenish whose identifier isFund
     * is checked against FUND_PURCHASE only, while a non-fund one passes DU_PURCHASE and DU_BUY
     * together; ReplenishList passes if any of its three scopes is available.
     */
    fun isScopeAvailable(action: DeeplinkAction): Boolean {
        return when (action) {
            is DeeplinkAction.Main.Exchange -> scopeStrategy.scopeIsAvailable(ScopeType.FUND_EXCHANGE)
            is DeeplinkAction.Main.ExchangeIis -> scopeStrategy.scopeIsAvailable(ScopeType.DU_EXCHANGE)
            is DeeplinkAction.Chat -> scopeStrategy.scopeIsAvailable(ScopeType.CHAT)
            is DeeplinkAction.Main.Replenish ->
                if (action.identifier.isFund) scopeStrategy.scopeIsAvailable(ScopeType.FUND_PURCHASE)
                else scopeStrategy.scopeIsAvailable(ScopeType.DU_PURCHASE, ScopeType.DU_BUY)
            is DeeplinkAction.Main.ReplenishList -> scopeStrategy.isAnyScopeAvailable(
                ScopeType.FUND_PURCHASE, ScopeType.DU_PURCHASE,
                ScopeType.ADS_PRODUCTS
            )
            else -> true
        }
    }
}
