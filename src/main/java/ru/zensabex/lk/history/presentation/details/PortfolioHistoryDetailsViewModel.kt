/*
 * View model for a portfolio history entry's details screen. On construction it starts background
 * loads for the entry's fund documents, whether its product is closed, and its manager. Each
 * successful load writes one field into a single view state, which the screen observes as
 * read-only live data. User actions either post one-shot events (open a file, go back to main,
 * show the manager, open autopayment or replenishment) or show an error message. Each dependency
 * defaults to a Koin lookup, so a caller can pass its own.
 */
package ru.zensabex.lk.history.presentation.details

import androidx.lifecycle.LiveData
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.interactor.GetDayDashboardInteractor
import ru.zensabex.core.domain.interactor.GetProductInfoInteractor
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.portfolio.ClientProductInfo
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.lk.history.R
import ru.zensabex.lk.history.domain.interactor.GetHistoryDetailManagerInteractor
import ru.zensabex.lk.history.domain.model.FundDocumentId
import ru.zensabex.lk.history.domain.model.HistoryFundDocument
import ru.zensabex.lk.history.domain.model.PortfolioHistory
import ru.zensabex.lk.history.domain.repository.HistoryDocumentRepository
import ru.zensabex.lk.navigation.args.AutopaymentArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

class PortfolioHistoryDetailsViewModel(
        args: PortfolioHistoryDetailsArgs,
        private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
        private val fundDocumentRepository: HistoryDocumentRepository = KoinJavaComponent.get(HistoryDocumentRepository::class.java),
        private val deeplinkActionsRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
        private val getProductInteractor: GetProductInfoInteractor = KoinJavaComponent.get(GetProductInfoInteractor::class.java),
        private val getDayDashboardInteractor: GetDayDashboardInteractor = KoinJavaComponent.get(GetDayDashboardInteractor::class.java),
        private val getHistoryDetailManagerInteractor: GetHistoryDetailManagerInteractor = KoinJavaComponent.get(GetHistoryDetailManagerInteractor::class.java),
) : BaseViewModel<PortfolioHistoryDetailsEvent>() {

    private val product = args.history
    private val _viewState = NotNullMutableLiveData(PortfolioHistoryDetailsViewState(history = product, hasProNotice = args.hasProNotice))
    /**
     * Reads and writes go through the live data's value. Every write copies the current state and
     * changes only its own field, so results from the separate loads keep each other's fields.
     */
    internal var state: PortfolioHistoryDetailsViewState by _viewState.delegate()
    val viewState: LiveData<PortfolioHistoryDetailsViewState> = _viewState

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    init {
        // Only fund operations carry a request id for documents, and the smart cast gives access
        // to it.
        if (product is PortfolioHistory.FundOperation) {
            getFundDocuments(product.requestId)
        }
        getProductStatus(product)
        getManager()
    }

    private fun getProductStatus(history: PortfolioHistory) {
        launchIO {
            // A failure is swallowed here, and the state keeps whatever closed flag it already
            // had.
            kotlin.runCatching {
                // A product without a spec id is treated as closed
                history.specProductId
                        ?.let { getDayDashboardInteractor().findProduct(it).isClosed() }
                        ?: true
            }.onSuccessUI { isClosed ->
                state = state.copy(productIsClosed = isClosed)
            }
        }
    }

    private fun getManager() {
        launchIO {
            kotlin.runCatching {
                getHistoryDetailManagerInteractor()
            }.onSuccessUI { manager ->
                state = state.copy(manager = manager)
            }
        }
    }

    private fun getFundDocuments(id: FundDocumentId?) {
        // Without an id, no request is made and no progress is shown.
        id ?: return
        launchIO(showProgress = true) {
            kotlin.runCatching {
                fundDocumentRepository.getDocuments(id).documents
            }.onSuccessUI { documents ->
                state = state.copy(documents = documents)
            }.onFailureUI {
                // On failure the current documents stay in the state and a fixed download-error
                // message is shown.
                showErrorMessage(R.string.msg_err_download_documents)
            }
        }
    }

    /**
     * The Job is returned so a caller can wait for the download or cancel it.
     */
    fun onDownloadClick(document: HistoryFundDocument): Job = launchIO(showProgress = true) {
        kotlin.runCatching {
            fundDocumentRepository.downloadDocument(document)
        }.onSuccessUI { uri ->
            post(PortfolioHistoryDetailsEvent.OpenFile(uri))
        }.onFailureUI {
            // Passes the exception's message, which may be null.
            showErrorOrDefaultMessage(it.message)
        }
    }

    fun onNavigateChat() {
        // The chat deeplink is stored before the screen is told to go back to main.
        deeplinkActionsRepository.putDeeplink(DeeplinkAction.Chat(null), DeeplinkSource.Internal)
        post(PortfolioHistoryDetailsEvent.BackToMain)
    }

    fun onManagerClicked() {
        // Does nothing until the manager load has succeeded.
        val manager = state.manager ?: return
        post(PortfolioHistoryDetailsEvent.ShowManager(manager))
    }

    fun onAutopayClicked(): Job = launchIO(showProgress = true) {
        kotlin.runCatching {
            // The label returns from the whole coroutine, because runCatching is inline. When
            // there is no product, neither handler runs, so no event is posted and no error is
            // shown.
            getProduct() ?: return@launchIO
        }.onSuccessUI { info ->
            post(PortfolioHistoryDetailsEvent.NavigateAutopayment(AutopaymentArgs.New(info.shortProduct.specProductId)))
        }.onFailureUI {
            showErrorMessage()
        }
    }

    fun onRetryClicked(): Job = launchIO(showProgress = true) {
        kotlin.runCatching {
            // As with autopayment, a missing product ends the coroutine silently.
            getProduct() ?: return@launchIO
        }.onSuccessUI { product ->
            replenish(product)
        }.onFailureUI {
            showErrorMessage()
        }
    }

    /**
     * Returns null without calling the interactor when the history has no spec product id.
     */
    private suspend fun getProduct(): ClientProductInfo? =
            product.specProductId?.let { getProductInteractor(it) }

    internal fun replenish(product: ClientProductInfo) {
        // When acquiring is disabled, no event is posted and the user gets no feedback.
        if (!product.acquiringEnabled) return

        post(
                PortfolioHistoryDetailsEvent.NavigateReplenish(
                        shortClientProduct = product.shortProduct,
                        purchaseRequest = product.purchaseRequest
                )
        )
    }
}
