/*
 * Drives the showcase screen for an AB account by wrapping a ShowcaseBlocksViewModel: block
 * actions are forwarded to it, its state is exposed unchanged, and its block events are translated
 * into this screen's events. The refill, disclaimer and product-selection handlers run repository
 * work through launchIO, then post an event or show an error on the main dispatcher. Opened
 * product cards are reported to analytics by an observer on viewEvents registered with
 * observeForever. The blocks themselves come from the repository's AB account block configuration.
 */
package ru.zensabex.lk.presentation.showcase_ab_payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.abaccount.ABAccountsAnalytics
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.abaccount.ABAccount
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.payment.PaymentMethod
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.PaymentRepository
import ru.zensabex.lk.domain.repository.ShowcaseRepository
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.lk.presentation.showcase.blocks.BlockEvent
import ru.zensabex.lk.presentation.showcase.blocks.BlocksLoader
import ru.zensabex.lk.presentation.showcase.blocks.ContentState
import ru.zensabex.lk.presentation.showcase.blocks.ShowcaseBlocksViewModel
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.ComponentViewModel

/**
 * Defaults resolve through Koin. The default configurationProvider wraps whatever
 * showcaseRepository was passed, and the default sub-model is built from that provider, so
 * replacing the repository also changes the block source unless a provider or sub-model is given
 * explicitly.
 */
class ABAccountShowcaseViewModel(
    private val account: ABAccount,
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    private val getProductInfoInteractor: GetProductInfoInteractor = KoinJavaComponent.get(GetProductInfoInteractor::class.java),
    private val showcaseRepository: ShowcaseRepository = KoinJavaComponent.get(ShowcaseRepository::class.java),
    private val paymentRepository: PaymentRepository = KoinJavaComponent.get(PaymentRepository::class.java),
    configurationProvider: BlocksLoader.ConfigurationProvider = ConfigurationProvider(showcaseRepository),
    private val showcaseBlocksViewModel: ShowcaseBlocksViewModel = ShowcaseBlocksViewModel(configurationProvider),
    private val analytics: ABAccountsAnalytics = KoinJavaComponent.get(ABAccountsAnalytics::class.java)
) : ComponentViewModel<Event>() {

    /**
     * Same LiveData instance as the sub-model's, with no mapping applied.
     */
    val viewState: LiveData<ContentState> = showcaseBlocksViewModel.viewState

    init {
        // Every sub-model event passes through toEvent, which throws for any block event kind it
        // does not map.
        registerSubViewModel(showcaseBlocksViewModel) { toEvent(it) }
        viewEvents.observeForever { event ->
            when (event) {
                is Event.ShowcaseDetail -> {
                    analytics.onAbShowcaseProductClick(event.args.id)
                }
                // Only opening a product card is reported.
                else -> Unit
            }
        }
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    /**
     * Only analytics and navigation happen here; no repository call is made.
     */
    fun onRefill() {
        analytics.onABShowcaseRefillClick()
        post(Event.SelectProduct)
    }

    fun onDisclaimerClick() {
        launchIO(true) {
            // runCatching also captures coroutine cancellation, hence the explicit check below.
            val result = runCatching {
                adsRepository.getShortAdsProducts()
            }

            val error = result.exceptionOrNull()
            // A cancelled load is dropped silently: nothing is logged or shown, and because the
            // result is a failure the success branch posts nothing either.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }

            // onSuccess fires only for a successful result, so at most one of the error message or
            // the disclaimer event appears.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    post(Event.ShowDisclaimer(DisclaimerId.Showcase(it)))
                }
            }
        }
    }

    fun onBlockAction(action: BlockAction, id: Int? = null) {
        showcaseBlocksViewModel.onBlockAction(action, id)
    }

    fun onScreenShown() {
        showcaseBlocksViewModel.onScreenShown()
    }

    fun onAllProductsClick() {
        showcaseBlocksViewModel.onAllProductsClick()
    }

    /**
     * Returns the launched Job so a caller can cancel or join the selection.
     */
    fun onProductSelected(productId: SpecProductId): Job = launchIO(true) {
        val result = runCatching {
            // The payment method is saved first. If saving throws, product info is never
            // requested; if the interactor then fails, the saved method is not rolled back.
            paymentRepository.saveLastPaymentMethod(PaymentMethod.ABAccount(account))
            getProductInfoInteractor(productId)
        }

        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                post(Event.ShowReplenish(it.shortProduct, it.purchaseRequest))
            }
        }

        // Same handling as in onDisclaimerClick: cancellation yields neither a message nor an
        // event.
        val error = result.exceptionOrNull()
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                showErrorMessage()
            }
        }
    }

    /**
     * Only four block event kinds are mapped. For example, ShowDetailedProduct with id 5 becomes
     * ShowcaseDetail(ProductDetailsArgs.Single(5)), which the init observer then reports to
     * analytics.
     */
    private fun toEvent(event: BlockEvent) = when (event) {
        is BlockEvent.ShowSuggestion -> Event.ShowSuggestion(event.products, event.isPersonal)
        is BlockEvent.ShowProductsList -> Event.ShowProductsList(event.ids)
        is BlockEvent.ShowDetailedProduct -> Event.ShowcaseDetail(ProductDetailsArgs.Single(event.id))
        is BlockEvent.AllProducts -> Event.AllProducts(event.type, event.filter)
        else -> error("Событие не актуально для витрины счета АБ")
    }


    private class ConfigurationProvider(
        private val showcaseRepository: ShowcaseRepository
    ) : BlocksLoader.ConfigurationProvider {
        /**
         * Supplies the AB account block configuration whenever the blocks loader asks for it.
         */
        override suspend fun get() = showcaseRepository.getAbAccountBlocks()
    }
}
