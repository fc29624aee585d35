/*
 * Loads the product conditions once, when the view model is created, by calling the interactor
 * with the spec product id and product id from args. A successful result is wrapped in a
 * ConditionsViewState and published through viewState. A failure other than cancellation is logged
 * and then shown as an error message.
 */
package ru.zensabex.lk.presentation.details.bottom.conditions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.client_product_v3.GetClientProductConditionsInteractorV3
import ru.zensabex.presentation.base.BaseViewModel

internal class ConditionsViewModel(
    val args: ConditionsV3Args,
    private val interactor: GetClientProductConditionsInteractorV3 = KoinJavaComponent.get(
        GetClientProductConditionsInteractorV3::class.java
    )
) : BaseViewModel<Nothing>() {

    private val _viewState = MutableLiveData<ConditionsViewState>()
    /**
     * Because ConditionsViewState is a data class, a new state with equal info does not notify
     * observers again.
     */
    val viewState: LiveData<ConditionsViewState> = Transformations.distinctUntilChanged(_viewState)

    override val logger: BaseViewModel.ErrorLogger
        get() = createErrorLogger()

    init {
        loadAll()
    }

    private fun loadAll() {
        launchIO(true) {
            // runCatching turns any thrown error into a Result, so the code below branches on
            // success or failure instead of exiting the block.
            val conditionsInfo = kotlin.runCatching { interactor(args.specProductId, args.productId) }

            // LiveData.value may only be set on the main thread, so the success branch switches to
            // Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) {
                conditionsInfo.onSuccess {
                    _viewState.value = ConditionsViewState(it)
                }
            }

            // Cancellation is filtered out so that a cancelled load is neither logged nor shown to
            // the user as an error.
            conditionsInfo.exceptionOrNull()?.takeIf { it !is CancellationException }?.let { error ->
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (conditionsInfo.isFailure) {
                        showErrorMessage()
                    }
                }
            }
        }
    }
}
