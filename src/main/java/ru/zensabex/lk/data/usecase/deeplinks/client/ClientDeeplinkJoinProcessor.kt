/*
 * Gates an incoming deeplink action on scope and then feature availability, routes it by type to
 * one of four processors that share the DeeplinkFlowHolder's flows, and then resets the deeplink
 * repository. Collaborators default to Koin lookups or the holder object, and the feature
 * processor defaults to one built on the same toggler.
 */
package ru.zensabex.lk.data.usecase.deeplinks.client

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.lk.data.usecase.deeplinks.FeatureDeeplinkProcessor
import ru.zensabex.lk.data.usecase.deeplinks.ScopeDeeplinkProcessor
import ru.zensabex.lk.data.usecase.deeplinks.exception.errorDeeplink
import ru.zensabex.lk.history.domain.repository.HistoryRepositoryV2
import ru.zensabex.toggler.FeatureToggler

/**
 * Класс, для проверки условий и отправки событий, которые связаны с дипдинками
 * Проверяет доступность скоупа для дипдинка, проверяет доступность фичи для дипдинка
 * Если проверка доступности прошла успешно отправляет действие в зависимости от дипдинка
 */
class ClientDeeplinkJoinProcessor(
    deeplinksFlow: DeeplinkFlowHolder = DeeplinkFlowHolder,
    historyRepository: HistoryRepositoryV2 = KoinJavaComponent.get(HistoryRepositoryV2::class.java, null),
    private val featureToggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java, null),
    private val deeplinkRepository: DeeplinkRepository = KoinJavaComponent.get(DeeplinkRepository::class.java, null),
    private val scopeDeeplinkProcessor: ScopeDeeplinkProcessor =
        KoinJavaComponent.get(ScopeDeeplinkProcessor::class.java, null),
    private val featureDeeplinkProcessor: FeatureDeeplinkProcessor = FeatureDeeplinkProcessor(featureToggler)
) {

    /**
     * The history processor takes the repository plus the holder's tab-actions channel and history
     * flow, while the other three take the whole holder.
     */
    private val history = DeeplinkHistoryProcessor(
        historyRepository,
        deeplinksFlow.tabActionsChannel,
        deeplinksFlow.history
    )
    private val news = DeeplinkNewsProcessor(deeplinksFlow)
    private val showcase = DeeplinkClientShowcaseProcessor(deeplinksFlow)
    private val main = DeeplinkMainProcessor(deeplinksFlow)

    suspend operator fun invoke(deeplinkAction: DeeplinkAction) {
        // Scope is checked before feature; Chat must pass both the CHAT scope and the
        // CHAT_AVAILABLE toggle.
        if (!scopeDeeplinkProcessor.isScopeAvailable(deeplinkAction)) {
            errorDeeplink("for deeplink $deeplinkAction scope is not available")
        }
        if (!featureDeeplinkProcessor.invoke(deeplinkAction)) {
            errorDeeplink("for deeplink $deeplinkAction feature is not available")
        }

        // Every action type other than History, News and Showcase, including Chat and all Main
        // variants, falls to the main processor.
        when (deeplinkAction) {
            is DeeplinkAction.History -> history(deeplinkAction)
            is DeeplinkAction.News -> news(deeplinkAction)
            is DeeplinkAction.Showcase -> showcase(deeplinkAction)
            else -> main(deeplinkAction)
        }

        // Reset runs only after routing returns; if a processor throws, this call does not reset
        // the repository.
        deeplinkRepository.reset()
    }
}
