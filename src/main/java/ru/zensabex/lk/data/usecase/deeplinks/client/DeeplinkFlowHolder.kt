package ru.zensabex.lk.data.usecase.deeplinks.client

import kotlinx.coroutines.channels.Channel
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.lk.history.domain.model.HistoryDeeplink
import ru.zensabex.lk.support.domain.model.SupportDeeplinksProcessed

/**
 * Каналы для передачи диплинков в разные разделы приложения.
 */
object DeeplinkFlowHolder {

    // главный экран [MainDeeplink]
    val deeplinkMainChannel = Channel<MainDeeplink>(1)

    // витрина [ShowcaseClientDeeplink]
    val deeplinkShowcaseChannel = Channel<ShowcaseClientDeeplink>(1)

    // новости [DeeplinkAction.News]
    val deeplinkNewsChannel = Channel<DeeplinkAction.News>(1)

    // история [HistoryDeeplink]
    val history = Channel<HistoryDeeplink>(1)

    // поддержка [SupportDeeplinksProcessed]
    val supportFlow = Channel<SupportDeeplinksProcessed>(1)

    // переключение вкладок [MainActions]
    val tabActionsChannel = Channel<MainActions>(1)
}
