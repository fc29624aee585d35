/*
 * Resolves a single DFA product for the detail screen, either taken straight from the navigation
 * args or fetched from the repository by id, and exposes it as LiveData state. Loading starts once
 * from init. The result is written back on the main dispatcher, while click handlers turn user
 * actions into one-off view events posted through the base class.
 */
package ru.zensabex.lk.dfa.presentation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.lk.LL
import ru.zensabex.lk.dfa.domain.repository.DfaRepository
import ru.zensabex.lk.navigation.args.DfaProductsArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class DfaDetailViewModel(
    val args: DfaProductsArgs,
    private val getErrorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val dfaRepository: DfaRepository,
) : BaseViewModel<DfaDetailViewEvent>() {

    /**
     * Written only through the state delegate below; viewState applies distinctUntilChanged, so
     * assigning a product equal to the current one emits nothing to observers.
     */
    private val _viewState = MutableLiveData<DfaProduct>()
    val viewState: LiveData<DfaProduct> = _viewState.distinctUntilChanged()
    private var state by _viewState.delegate()

    override val logger: BaseViewModel.ErrorLogger
        get() = getErrorLoggerBuilder.build(this)

    init {
        load()
    }

    /**
     * The result is inspected on the main dispatcher even though it was produced inside launchIO.
     * A null product from the repository is skipped, leaving the state unset, and a failure is
     * handed to onFailureError with SimpleErrorAction.
     */
    private fun load() = launchIO {
        runCatching {
            when (args) {
                is DfaProductsArgs.ByFull -> args.product
                is DfaProductsArgs.ById -> dfaRepository.getDfaProduct(args.id)
            }
        }
            .also { result ->
                // The loaded product is published to the state on the main thread
                viewModelScope.launch(Dispatchers.Main) {
                    // Only the success branch touches state; a failed result passes through here
                    // unchanged.
                    result
                        .onSuccess { dfaProduct ->
                            dfaProduct?.let { state = it }
                        }
                }
            }
            .onFailureError(SimpleErrorAction)
    }

    fun onActionClick() {
        // The browser link comes from the LL strings, not from the loaded product, so it is the
        // same for every product.
        post(DfaDetailViewEvent.OpenBrowser(link = LL.cfa_mvp_1_portfolio_url))
    }

    fun onDisclaimerClick() {
        post(DfaDetailViewEvent.ShowDisclaimer(text = LL.dfa_detail_disclaimer_text))
    }

    fun onDocumentClick(documentLink: String) {
        post(DfaDetailViewEvent.ShowPdf(link = documentLink))
    }

    fun onProductInfoClick(title: String, text: String) {
        post(DfaDetailViewEvent.ShowBottomSheet(title = title, text = text))
    }
}
