/*
 * Maps a showcase deeplink action to a ShowcaseClientDeeplink and passes it to the shared channels
 * in DeeplinkFlowHolder. invoke runs preProcess, which may query repositories and interactors
 * taken from Koin by default. It then runs process, which requests the showcase tab and, after a
 * pause, sends the mapped deeplink. A null mapping stops the flow before any channel is touched.
 * DeeplinkFlowHolder is a single object whose channels each buffer one value.
 */
package ru.zensabex.lk.data.usecase.deeplinks.client

import kotlinx.coroutines.delay
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.ipo.domain.interactor.GetIpoBlockInteractor
import ru.zensabex.lk.data.usecase.deeplinks.exception.errorDeeplink
import ru.zensabex.lk.dfa.domain.interactor.GetDfaShowcaseInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetSpecialSuggestionsInteractor
import ru.zensabex.lk.domain.repository.IduRepository

/**
 * Преобразует диплинк на витрину в диплинк витрины [ShowcaseClientDeeplink].
 * Переключает BottomBar на вкладку витрины, ждёт 600 мс и отправляет диплинк в канал витрины.
 */
class DeeplinkClientShowcaseProcessor(
    private val deeplinksFlow: DeeplinkFlowHolder,
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java, null),
    private val getSpecialSuggestionsInteractor: GetSpecialSuggestionsInteractor =
        KoinJavaComponent.get(GetSpecialSuggestionsInteractor::class.java, null),
    private val getDfaShowcaseInteractor: GetDfaShowcaseInteractor =
        KoinJavaComponent.get(GetDfaShowcaseInteractor::class.java, null),
    private val getIpoBlockInteractor: GetIpoBlockInteractor =
        KoinJavaComponent.get(GetIpoBlockInteractor::class.java, null),
    private val iduRepository: IduRepository = KoinJavaComponent.get(IduRepository::class.java, null)
) {

    suspend operator fun invoke(deeplinkAction: DeeplinkAction.Showcase) {
        // A null here means the target content is absent, so neither the tab switch nor the
        // deeplink is sent.
        val processedDeeplink = preProcess(deeplinkAction) ?: return
        process(processedDeeplink)
    }

    private suspend fun preProcess(action: DeeplinkAction.Showcase): ShowcaseClientDeeplink? {
        return when (action) {
            is DeeplinkAction.Showcase.ClientOffer -> ShowcaseClientDeeplink.ShowClientOfferDetail(
                id = action.id
            )

            is DeeplinkAction.Showcase.PersonalSuggestions -> {
                // The pair's first item becomes the product list and its second the personal flag;
                // a null result goes to errorDeeplink instead.
                val suggestions = getSpecialSuggestionsInteractor.invoke() ?: errorDeeplink("getSpecialSuggestionsInteractor return null")
                ShowcaseClientDeeplink.ShowSuggestion(products = suggestions.first, isPersonal = suggestions.second)
            }

            is DeeplinkAction.Showcase.Product -> ShowcaseClientDeeplink.ShowDetailedProduct(
                id = adsRepository.getShortProduct(action.adsId.id).identifier
            )

            is DeeplinkAction.Showcase.AllProducts -> ShowcaseClientDeeplink.AllProducts(action.filter)

            is DeeplinkAction.Showcase.Idu -> iduRepository.getIduOffer()?.let { ShowcaseClientDeeplink.Idu } ?: return null

            is DeeplinkAction.Showcase.DfaList -> {
                // Yields null, and so no navigation, when the interactor returns null, its first
                // part has no list, or the list is empty.
                getDfaShowcaseInteractor.invoke()?.first?.list?.takeIf { it.isNotEmpty() }?.let {
                    ShowcaseClientDeeplink.DfaList
                }
            }

            is DeeplinkAction.Showcase.Ipo -> {
                // Only the presence of an IPO block is checked; its value is discarded.
                getIpoBlockInteractor.invoke() ?: return null
                ShowcaseClientDeeplink.IpoInfo
            }

            is DeeplinkAction.Showcase.AWAllOffers -> ShowcaseClientDeeplink.AlfaWealth.ShowAlfaWealth
            is DeeplinkAction.Showcase.AWOfferDetail -> ShowcaseClientDeeplink.AlfaWealth.ShowAlfaWealthDetail(action.id)
        }
    }

    private suspend fun process(showcaseDeeplink: ShowcaseClientDeeplink) {
        // trySend does not suspend; with a buffer of one, a value sent while an earlier one is
        // still unreceived is not queued.
        deeplinksFlow.tabActionsChannel.trySend(MainActions.Showcase)
        // The pause places the tab request ahead of the showcase deeplink.
        delay(timeMillis = 600)
        deeplinksFlow.deeplinkShowcaseChannel.trySend(showcaseDeeplink)
    }
}
