package ru.zensabex.lk.presentation.suggestion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.analytics.flow.SuggestionsAnalyticsFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.GetTopIssuersInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * ViewModel for special suggestions (personal or non-personal).
 *
 * @property products List of products in the suggestion.
 * @property isPersonal Flag indicating if this is a personal recommendation.
 * @property suggestionAnalyticsFlow Analytics flow component.
 * @property getIssuersInteractor Use case for loading product issuers.
 */
class SpecialSuggestionViewModel(
    products: List<ShortAdsProduct>,
    isPersonal: Boolean,
    suggestionAnalyticsFlow: SuggestionsAnalyticsFlow = KoinJavaComponent.get(SuggestionsAnalyticsFlow::class.java),
    private val getIssuersInteractor: GetTopIssuersInteractor = KoinJavaComponent.get(GetTopIssuersInteractor::class.java),
) : BaseViewModel<SpecialSuggestionViewEvent>() {

    /**
     * Products are shown at once; issuers start empty and arrive when loading finishes.
     */
    private val _viewState: MutableLiveData<SpecialSuggestionViewState> = MutableLiveData(
        SpecialSuggestionViewState(
            products = products,
            isPersonal = isPersonal,
        )
    )
    val viewState: LiveData<SpecialSuggestionViewState> = _viewState
    private var state: SpecialSuggestionViewState by _viewState.delegate()

    // === Initialization ===

    init {
        // Sent once per ViewModel instance, so it is not repeated when the ViewModel survives a
        // configuration change.
        suggestionAnalyticsFlow.onDefaultSuggestionDetailShow(isPersonal = isPersonal)
        loadSuggestionsData()
    }

    // === Data Loading ===

    private fun loadSuggestionsData() {
        launchIO(true) {
            val result = runCatching {
                getIssuersInteractor(ids = state.products.map(ShortAdsProduct::identifier))
            }

            // Writes to state go through _viewState, so the update is moved to the main thread,
            // where LiveData expects to be set.
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    state = state.copy(issuers = result.getOrThrow())
                }
            }

            // On failure the issuers map keeps its previous value, empty on first load, and the
            // products still show.
            result.onFailureError(SimpleErrorAction)
        }
    }

    // === User Actions ===

    /**
     * Handles product click event.
     *
     * @param id Product identifier for navigation.
     */
    fun onProductClick(id: ProductId) {
        post(event = SpecialSuggestionViewEvent.ShowProductDetail(id = id))
    }

    // === Error Handling ===

    override val logger: ErrorLogger get() = createErrorLogger()

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Retry runs the same request again for the unchanged product list; the state does not
        // track an earlier failure.
        loadSuggestionsData()
    }
}
