/*
 * Loads the manager and product lists for the screen's arguments as soon as the model is created,
 * and again on each retry. The interactor is called inside launchIO and wrapped in runCatching. A
 * success is published to viewState on the main thread, while a failure goes to the base class's
 * error handling.
 */
package ru.zensabex.lk.presentation.product_manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.lk.data.logs.errorLoggerBuilder
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductManagerInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ProductManagerViewModel(
    private val args: ProductManagerArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = errorLoggerBuilder,
    private val getProductManagerInteractor: GetClientProductManagerInteractor = KoinJavaComponent.get(
        GetClientProductManagerInteractor::class.java
    )
) : BaseViewModel<Nothing>() {

    private val _viewState = MutableLiveData<ProductManagerViewState>()
    val viewState: LiveData<ProductManagerViewState> = _viewState

    init {
        loadAll()
    }

    /**
     * The getter runs on every read, so each access builds a new logger from the builder.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    private fun loadAll() {
        launchIO(true) {
            val result = kotlin.runCatching {
                // The when covers every subclass of the sealed args, so a new subclass needs a
                // branch here; each branch calls the interactor overload for its id type.
                val manager = when (args) {
                    is ProductManagerArgs.AdsProduct -> getProductManagerInteractor.invoke(args.productId)
                    is ProductManagerArgs.ClientProduct -> getProductManagerInteractor.invoke(args.specProductId)
                }

                return@runCatching ProductManagerViewState(
                    manager = manager.manager,
                    products = manager.products,
                    activeProducts = manager.activeProducts,
                    productId = (args as? ProductManagerArgs.AdsProduct)?.productId
                )
            }

            // LiveData.value may only be set on the main thread; on failure nothing is posted and
            // the previous state stays.
            viewModelScope.launch(Dispatchers.Main) {
                if (result.isSuccess) {
                    _viewState.value = result.getOrThrow()
                }
            }

            result.onFailureError(SimpleErrorAction)
        }
    }
}
