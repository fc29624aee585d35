/*
 * Loads one news item by the id in the navigation args, shows it, and then adds products to the
 * shown state, picked by the news type. The screen state lives in a LiveData that starts as
 * Loading and is written through `state`. Repository calls run inside launchIO and are wrapped in
 * runCatching, and their results are handled in a separate launch on Dispatchers.Main. Most click
 * handlers go through shownState, so they do nothing until a ShowNews state exists. Failures other
 * than CancellationException are logged, and most are also shown as an error.
 */
package ru.zensabex.lk.presentation.news.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.NewsBannerAction
import ru.zensabex.core.domain.model.Proposal
import ru.zensabex.core.domain.model.toNotInteresting
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsDisclaimer
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.domain.model.news.NewsTypeId
import ru.zensabex.core.domain.model.news.ShortCollection
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.NewsRepository
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.analytics.flow.ClientNewsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.NewsAnalyticsFlow
import ru.zensabex.lk.analytics.flow.NewsAndMediaAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.ProposalRepositoryImpl
import ru.zensabex.lk.domain.interactor.GetPaymentNavigationInteractor
import ru.zensabex.lk.domain.repository.ProductManagerRepository
import ru.zensabex.lk.domain.repository.ProposalRepository
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.fields.HowMakeMoneyFieldState

/**
 * Each dependency defaults to a Koin lookup with no qualifier, except proposalRepository, which is
 * built directly; callers can pass their own instances instead.
 */
internal class NewsDetailsViewModel(
    internal val args: NewsDetailsArgs,
    private val productManagerRepository: ProductManagerRepository = get(ProductManagerRepository::class.java, null),
    private val newsRepository: NewsRepository = get(NewsRepository::class.java, null),
    private val getPaymentNavigationInteractor: GetPaymentNavigationInteractor =
        get(GetPaymentNavigationInteractor::class.java, null),
    internal val analytics: NewsAnalyticsFlow = get(NewsAnalyticsFlow::class.java, null),
    internal val newsAndMediaAnalytics: NewsAndMediaAnalyticsFlow = get(NewsAndMediaAnalyticsFlow::class.java, null),
    internal val clientNewsAnalyticsFlow: ClientNewsAnalyticsFlow = get(ClientNewsAnalyticsFlow::class.java, null),
    private val scopeStrategy: ScopeStrategy = get(ScopeStrategy::class.java, null),
    private val proposalRepository: ProposalRepository = ProposalRepositoryImpl(),
    private val actionsRepository: PutDeeplinkRepository = get(PutDeeplinkRepository::class.java, null),
    private val adsRepository: AdsRepository = get(AdsRepository::class.java, null)
) :
    BaseViewModel<NewsDetailsNewsEvent>() {

    internal val newsId = args.newsId
    private val proposal = args.proposal
    internal val certId = args.certId

    /**
     * Starting at Loading means every shownState handler is a no-op until loadNews succeeds.
     */
    private val _viewState = MutableLiveData<NewsDetailsViewState>(NewsDetailsViewState.Loading)
    val viewState: LiveData<NewsDetailsViewState> = _viewState
    /**
     * Reading or assigning this property goes through the delegate bound to _viewState, so an
     * assignment is what observers of viewState receive.
     */
    internal var state: NewsDetailsViewState by delegate(_viewState)

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        loadNews()
    }

    /**
     * After the base handling, the whole screen reloads from the news fetch, and the type-specific
     * product loading runs again on success.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        loadNews()
    }

    /**
     * On success, the news is shown first and then routed by type: COLLECTIONS goes to
     * loadCollection, PROMO stops here, and any other type goes to loadProducts.
     */
    private fun loadNews() {
        launchIO(true) {
            val result = runCatching {
                newsRepository.getNewsById(NewsId(newsId))
            }

            // This Main launch runs on failure too; onSuccess simply skips its block in that case.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { news ->
                    state = NewsDetailsViewState.ShowNews(news)

                    when (news.newsTypeId) {
                        NewsTypeId.COLLECTIONS -> loadCollection(news)
                        NewsTypeId.PROMO -> Unit
                        else -> loadProducts(news)
                    }
                }
            }

            // Cancellation is filtered out, so leaving the screen mid-request neither logs nor
            // shows an error.
            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
                logError(it)

                viewModelScope.launch(Dispatchers.Main) { showError(it) }
            }
        }
    }

    /**
     * Returns an empty list when the news does not ask for products, and isPurchaseAvailable then
     * yields false.
     */
    private fun getProducts(news: News): List<ShortAdsProduct> =
        if (news.isNeedShowProducts()) news.products else emptyList()

    /**
     * A failure here is only logged, unlike loadNews, so the news stays visible without products;
     * types not listed in the when leave the state unchanged.
     */
    internal fun loadProducts(news: News) {
        launchIO(true) {
            val result = runCatching { getProducts(news) }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { products ->
                    when (news.newsTypeId) {
                        NewsTypeId.INVEST_IDEA -> onInvestIdeaProductLoaded(news, products)
                        NewsTypeId.PRODUCTS_IDEA -> onProductIdeaLoaded(news, products)
                        NewsTypeId.INDUSTRIES, NewsTypeId.RISKS, NewsTypeId.BANNER -> onProductLoaded(products)
                        else -> Unit
                    }
                }
            }

            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
                logError(it)
            }
        }
    }

    /**
     * Fills the "how to make money" block for collections; purchase needs a non-empty product list
     * and the ADS_PRODUCTS scope.
     */
    internal fun loadCollection(news: News): Job =
        launchIO(true) {
            val result = runCatching { getProducts(news) }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { products ->
                    shownState { shown ->
                        state = shown.copy(
                            howMakeMoneyFieldState = HowMakeMoneyFieldState(
                                title = news.announceTitle,
                                subtitle = news.announceText,
                                adsProducts = products
                            ),

                            isPurchaseAvailable = isPurchaseAvailable(products)
                        )
                    }
                }
            }

            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
                logError(it)

                viewModelScope.launch(Dispatchers.Main) { showError(it) }
            }
        }

    /**
     * Example: with two products the purchase stays unavailable even when the scope is granted;
     * with one product and the scope granted it becomes available; with none it is unavailable.
     */
    internal fun onInvestIdeaProductLoaded(news: News, products: List<ShortAdsProduct>) = shownState { state ->
        analytics.showInvestIdea(news)

        // a direct purchase is offered only when there is exactly one product
        val isAvailable = products.size == 1 && isPurchaseAvailable(products)
        this.state = state.copy(
            howMakeMoneyFieldState = HowMakeMoneyFieldState(
                title = news.announceTitle,
                subtitle = news.announceText,
                adsProducts = products
            ),

            isPurchaseAvailable = isAvailable
        )
    }

    /**
     * Unlike invest ideas, any non-empty list with the scope granted enables purchase here.
     */
    internal fun onProductIdeaLoaded(news: News, adsProducts: List<ShortAdsProduct>) = shownState { state ->
        analytics.showProductIdea(news)

        val isPurchaseAvailable = isPurchaseAvailable(adsProducts)

        this.state = state.copy(
            howMakeMoneyFieldState = HowMakeMoneyFieldState(
                title = news.announceTitle,
                subtitle = news.announceText,
                adsProducts = adsProducts
            ),

            isPurchaseAvailable = isPurchaseAvailable
        )
    }

    /**
     * Only the plain product list is set, not howMakeMoneyFieldState, and purchase is marked
     * available without checking the list or the scope.
     */
    internal fun onProductLoaded(adsProducts: List<ShortAdsProduct>) = shownState { state ->
        this.state = state.copy(
            adsProducts = adsProducts,
            isPurchaseAvailable = true
        )
    }

    fun onProductClick(product: ShortAdsProduct) = shownState { state ->
        analytics.sendProductClickAnalytics(state.news, product)
        // args.source is forwarded so the product screen knows where it was opened from.
        post(NewsDetailsNewsEvent.ShowProduct(product.identifier, state.news, args.source))
    }

    fun onActionButtonClick(buttonName: String) = shownState { state ->
        val products = state.news.products
        // Analytics are sent before the type checks, so a click is counted even when the
        // isPurchaseAvailable guard below stops it.
        analytics.onNewsActionClick(state.news, buttonName)

        when (state.news.newsTypeId) {
            NewsTypeId.COLLECTIONS -> {
                // With purchase unavailable the click ends here silently, with no event and no
                // error.
                if (!state.isPurchaseAvailable) return@shownState
                post(
                    NewsDetailsNewsEvent.ShowSelectSum(
                        ShortCollection(state.news)
                    )
                )
            }

            NewsTypeId.PRODUCTS_IDEA -> {
                if (!state.isPurchaseAvailable) return@shownState
                // Replenishment starts for the first entry of the news's own product list.
                replenish(products.first())
            }

            NewsTypeId.BANNER, NewsTypeId.PROMO -> doBannerAction(state.news)

            NewsTypeId.IPO -> doIpoParticipateAction(state.news.id)

            else -> Unit
        }
    }

    /**
     * A missing bannerInfo or an action type other than the two handled ones just closes the
     * screen.
     */
    private fun doBannerAction(news: News) {
        val buttonActionType = news.bannerInfo?.buttonActionType
        when (buttonActionType) {
            is NewsBannerAction.ActionTypeDeeplink -> {
                // Close is posted immediately, then the deeplink is stored with
                // DeeplinkSource.News.
                post(NewsDetailsNewsEvent.Close(), immediately = true)
                actionsRepository.putDeeplink(buttonActionType.deeplink, DeeplinkSource.News)
            }
            is NewsBannerAction.ActionTypeWebView -> {
                post(NewsDetailsNewsEvent.ShowVideo(buttonActionType.url))
            }
            else -> post(NewsDetailsNewsEvent.Close())
        }
    }

    /**
     * The screen closes only after the consultant-call request succeeds; on failure it stays open
     * and shows the error.
     */
    private fun doIpoParticipateAction(id: NewsId): Job =
        launchIO(true) {
            val result = runCatching {
                productManagerRepository.needConsultantCall(id.id)
            }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { post(NewsDetailsNewsEvent.Close()) }
            }

            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
                logError(it)

                viewModelScope.launch(Dispatchers.Main) { showError(it) }
            }
        }

    fun onAttachmentClick() {

    }

    /**
     * Only the Codes and ProductIdea disclaimer variants react; any other value does nothing.
     */
    fun onDisclaimerClick() = shownState {
        val disclaimer = it.news.disclaimer
        if (disclaimer is NewsDisclaimer.Codes) {

            val showDisclaimer = NewsDetailsNewsEvent.ShowDisclaimer(
                DisclaimerId.News(disclaimer.codes)
            )

            // Codes are passed straight through, with no network call.
            post(showDisclaimer)
        } else if (disclaimer is NewsDisclaimer.ProductIdea) {

            showProductIdeaDisclaimer(disclaimer.id)
        }
    }


    /**
     * The full product is fetched first so that the disclaimer is keyed by the fetched product's
     * identifier.
     */
    private fun showProductIdeaDisclaimer(id: ProductId): Job =
        launchIO(true) {
            val result = runCatching {
                adsRepository.getFullAdsProduct(id)
            }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { product ->
                    post(NewsDetailsNewsEvent.ShowDisclaimer(DisclaimerId.ClientProductDetail(product.identifier)))
                }
            }

            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
                logError(it)

                viewModelScope.launch(Dispatchers.Main) { showError(it) }
            }
        }

    fun onDeclineClick() {
        // A null proposal in the args skips the status update, but the screen still closes.
        updateProposalStatus(proposal?.toNotInteresting())
        // Close is posted right after the update is launched, without waiting for the send to
        // finish.
        post(NewsDetailsNewsEvent.Close())
    }

    fun onDownloadNewsClicked(): Job =
        launchIO(true) {
            (state as? NewsDetailsViewState.ShowNews)?.let {
                newsAndMediaAnalytics.onNewsDownload(it.news)
            }
            val result = runCatching { newsRepository.getNewsPdf(NewsId(newsId)) }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { uri -> post(NewsDetailsNewsEvent.ShowPDF(uri)) }
            }

            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
                logError(it)
                viewModelScope.launch(Dispatchers.Main) { showError(it) }
            }
        }

    private fun replenish(ads: ShortAdsProduct): Job =
        launchIO(true) {
            val result = runCatching {
                // The product is wrapped in PresignProduct, and the interactor turns it into the
                // navigation target.
                getPaymentNavigationInteractor.invoke(PresignProduct(ads))
            }

            viewModelScope.launch(Dispatchers.Main) {
                // args.source travels with the navigation so the purchase flow keeps the entry
                // point.
                result.onSuccess { navigation -> post(NewsDetailsNewsEvent.ShowBuyOrReplenishProduct(navigation, args.source)) }
            }

            result.exceptionOrNull()?.takeIf { it !is CancellationException }?.let {
                logError(it)

                viewModelScope.launch(Dispatchers.Main) { showError(it) }
            }
        }

    private fun updateProposalStatus(proposal: Proposal?) {
        proposal ?: return

        // Fire and forget: no result or error from the send reaches the UI.
        launchAndForget {
            proposalRepository.sendProposal(proposal)
        }
    }

    fun onAuthorClicked() = shownState {
        // Without an author state the click neither navigates nor sends analytics.
        val author = it.authorFieldState ?: return@shownState

        post(NewsDetailsNewsEvent.ShowAuthor(author))
        // The numeric news id is sent as a string alongside the news name.
        analytics.onAuthorClicked(it.news.id.id.toString(), it.news.name)
    }

    /**
     * Central gate for handlers that need loaded news; a cast failure while loading or after an
     * error skips the action.
     */
    private fun shownState(action: (state: NewsDetailsViewState.ShowNews) -> Unit) {
        (state as? NewsDetailsViewState.ShowNews)?.let {
            action(it)
        }
    }

    internal fun isPurchaseAvailable(products: List<ShortAdsProduct>) =
        products.isNotEmpty() && scopeStrategy.scopeIsAvailable(ScopeType.ADS_PRODUCTS)

    private fun showError(error: Throwable) {
        // Only the throwable's message is passed on, and it may be null.
        showErrorOrDefaultMessage(error.message)
    }

}
