/*
 * Drives the content part of a showcase detail screen: a ShowcaseDetailBlockManager builds the
 * block list from the config's auth block list plus an optional interval banner, and the result is
 * exposed as LiveData for the view. When the manager's errorState reports an error, it becomes a
 * retryable error action, and retrying asks the manager to reload the blocks that failed. Click
 * handlers log an analytics event and post a ShowcaseDetailViewEvent for navigation or bottom
 * sheets. Some handlers act only while a block of a given state type is loaded.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.LocalDate
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.detail.AdsDetailAdBlockDescription
import ru.zensabex.core.domain.model.product.detail.AdsDetailFaq
import ru.zensabex.lk.analytics.flow.ShowcaseDetailsAnalyticsFlowV2
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseIntervalBlockInteractor
import ru.zensabex.lk.exchange.analytics.ProductExchangeFlow
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.showcase_detail.ShowcaseDetailViewEvent
import ru.zensabex.lk.presentation.showcase_detail.bottom.faq.ShowcaseFaqArgs
import ru.zensabex.lk.presentation.showcase_detail.view.conditions.ConditionsFieldState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction

class ShowcaseDetailContentViewModel(
    private val args: ProductDetailsArgs,
    private val analyticsV2: ShowcaseDetailsAnalyticsFlowV2,
    private val productExchangeFlow: ProductExchangeFlow = KoinJavaComponent.get(ProductExchangeFlow::class.java),
    private val configProvider: ConfigProvider = KoinJavaComponent.get(ConfigProvider::class.java),
    private val getShowcaseIntervalBlockInteractor: GetShowcaseIntervalBlockInteractor =
        KoinJavaComponent.get(GetShowcaseIntervalBlockInteractor::class.java)
) : BaseViewModel<ShowcaseDetailViewEvent>() {

    private val id = args.id

    /**
     * Marker error action added whenever block loading reports an error, so onRetryAction can tell
     * that a retry belongs to the blocks.
     */
    private object Blocks : ErrorAction

    // The interval banner is put first when the interactor returns one
    private val blockManager = ShowcaseDetailBlockManager(id, args.showReplenishBanner, viewModelScope) {
        val authBlocks = configProvider.get().authShowcaseDetailBlocks
        val banner = getShowcaseIntervalBlockInteractor(id)
        val blocks = authBlocks
        Log.d("ShowcaseDetail", "Blocks: ${blocks.joinToString { it.name }}")
        if (banner != null) listOf(ShowcaseDetailBlock.IntervalBanner) + blocks else blocks
    }

    val blocks: LiveData<ImmutableList<ShowcaseDetailBlockState>> = blockManager.state.asLiveData()

    init {
        // Collected in viewModelScope, so collection stops when the view model is cleared; false
        // emissions add nothing.
        blockManager.errorState.onEach {
            if (it) addErrorAction(Blocks)
        }.launchIn(viewModelScope)
    }

    override val logger: ErrorLogger get() = createErrorLogger()

    /**
     * super runs first, so the base class handles the action before any block reload starts.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        when (action) {
            // Other actions have no branch here and are left to the base class.
            Blocks -> blockManager.reloadErrorBlocks()
        }
    }

    fun onAllFundControlsClicked(fundId: Long, from: LocalDate, type: EnlargedType) {
        analyticsV2.afNewproductcardMoveAllClick()
        post(ShowcaseDetailViewEvent.ShowFullFundManagementOperations(fundId, from, type))
    }

    fun onManagerClick(id: ProductId) {
        analyticsV2.afNewproductcardManagerInfoClick()
        post(ShowcaseDetailViewEvent.ShowManager(id))
    }

    /**
     * Posts the sheet before logging analytics, the reverse of most handlers here.
     */
    fun onAboutProductClick(title: String, description: String) {
        post(
            ShowcaseDetailViewEvent.ShowTitleContentBottomSheet(
                title = title,
                description = description
            )
        )
        analyticsV2.afNewproductcardMaininfoClick()
    }

    fun onAboutProductPointClick(item: AdsDetailAdBlockDescription, itemId: Int) {
        analyticsV2.afNewProductcardPointClick(point = itemId)
        post(
            ShowcaseDetailViewEvent.ShowTitleContentBottomSheet(
                title = item.title.orEmpty(),
                description = item.text.orEmpty()
            )
        )
    }

    fun onNewsClicked(type: EnlargedType) {
        analyticsV2.afNewproductcardNewsClick()
        post(ShowcaseDetailViewEvent.ShowNewsScreen(id, type))
    }

    /**
     * Does nothing when no VideoState block is loaded; a null pdf becomes an empty string.
     */
    fun onPdfClick() = blockState<ShowcaseDetailBlockState.VideoState> {
        analyticsV2.onPdfClick(it.analyticsProduct)
        post(ShowcaseDetailViewEvent.ShowPdf(it.pdf.orEmpty()))
    }

    fun onCalculatorClick() {
        analyticsV2.afNewproductcardCalculatorClick()
        post(ShowcaseDetailViewEvent.ShowCalculatorScreen(id))
    }

    fun onFaqClicked(faq: List<AdsDetailFaq>) {
        analyticsV2.afNewproductcardFaqClick()
        post(ShowcaseDetailViewEvent.ShowFaqScreen(ShowcaseFaqArgs(faq, args.id)))
    }

    fun onConditionClick(state: ConditionsFieldState) {
        analyticsV2.afNewproductcardTermsClick()
        post(ShowcaseDetailViewEvent.ShowCondition(state))
    }

    /**
     * Posts the same event as showShowcaseNews, then also logs the issuer detail click.
     */
    fun onNewsClickFromContent(id: NewsId) =
        post(ShowcaseDetailViewEvent.ShowShowcaseNews(id.id))
            .also {
                analyticsV2.afProductcardWhatIssuerDetailClick()
            }

    /**
     * Takes the issuers and news from the first loaded IssuersState; without one, no event is
     * posted and no analytics are logged.
     */
    fun onAllIssuersClicked(title: String) = blockState<ShowcaseDetailBlockState.IssuersState> {
        analyticsV2.afNewproductcardIssuerMoreClick()
        post(
            ShowcaseDetailViewEvent.ShowAllIssuers(
                items = it.issuers,
                news = it.news,
                title = title
            )
        )
    }

    /**
     * Exchange flows log through productExchangeFlow and others through analyticsV2; GoBack is
     * posted in both cases.
     */
    fun onBack() =
        if (args.isExchange) {
            productExchangeFlow.newProductcardCloseClick()
        } else {
            analyticsV2.afProductcardCloseClick()
        }
            .also {
                post(ShowcaseDetailViewEvent.GoBack)
            }

    fun showShowcaseNews(id: NewsId) =
        post(ShowcaseDetailViewEvent.ShowShowcaseNews(id.id))

    /**
     * Logs no analytics; the new detail args are derived from the current args by
     * getLinkedProductArgs.
     */
    fun onLinkedProductClick(id: ProductId) =
        post(
            ShowcaseDetailViewEvent.ShowDetail(
                args = args.getLinkedProductArgs(id)
            )
        )

    /**
     * Reads the manager's current state snapshot synchronously, picks the first block of type T
     * and runs action only if one exists; reified T lets filterIsInstance check the type at
     * runtime.
     */
    private inline fun <reified T : ShowcaseDetailBlockState> blockState(action: (T) -> Unit) {
        blockManager.state.value.filterIsInstance<T>().firstOrNull()?.let(action)
    }
}
