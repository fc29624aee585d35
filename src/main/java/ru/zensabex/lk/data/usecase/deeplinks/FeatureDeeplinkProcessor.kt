package ru.zensabex.lk.data.usecase.deeplinks

import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.news.DeeplinkNewsTab
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

/**
 * Класс проверяет условие доступности фичи для того или иного дипдинка с учетном переключателя отображения фичи
 * Проверяет условие для дипдинков:
 * - [DeeplinkAction.News.Main]
 * - [DeeplinkAction.News.Edu]
 * - [DeeplinkAction.Chat]
 * - [DeeplinkAction.Main.ABAccounts]
 * - [DeeplinkAction.Main.Promotion]
 */
class FeatureDeeplinkProcessor(
    private val featureToggler: FeatureToggler
) {

    /**
     * Returns false only when the toggle for this deeplink's feature is off; any action not listed
     * here is always allowed.
     */
    suspend operator fun invoke(action: DeeplinkAction): Boolean = when (action) {
        is DeeplinkAction.News.Edu -> featureToggler.isEnabled(Feature.SHOW_EDUCATION)
        is DeeplinkAction.News.Main -> when (action.tabId) {
            // Only the education tab is gated by a toggle, and other news tabs always open.
            DeeplinkNewsTab.EDUCATION -> featureToggler.isEnabled(Feature.SHOW_EDUCATION)
            else -> true
        }
        is DeeplinkAction.Chat -> featureToggler.isEnabled(Feature.CHAT_AVAILABLE)
        is DeeplinkAction.Main.ABAccounts -> featureToggler.isEnabled(Feature.AB_ACCOUNT)
        is DeeplinkAction.Main.Promotion -> featureToggler.isEnabled(Feature.PROMOTION)
        else -> true
    }
}
