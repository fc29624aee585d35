/*
 * Fetches the investor's mobile phone from the repository when the view model is created and again
 * on every retry, then exposes it through viewState. The fetch runs inside launchIO with progress
 * shown, and runCatching captures any failure. A successful result and an error action are each
 * handed to the main dispatcher before touching LiveData or adding the action.
 */
package ru.zensabex.iad.presentation.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class ChangePhoneViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository = KoinJavaComponent.get(InvestorInfoRepository::class.java),
) : BaseViewModel<Nothing>() {

    /**
     * A custom getter, so a new logger bound to this view model is built on every access.
     */
    override val logger
        get() = errorLogger.build(this)

    private val _viewState = MutableLiveData<MobilePhone>()
    val viewState: LiveData<MobilePhone> = _viewState

    init {
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // The base handling runs first, then the same load as at creation is repeated.
        load()
    }

    private fun load() = launchIO(showProgress = true) {
        val result = runCatching {
            investorInfoRepository.getInvestorInfo().phone
        }

        // LiveData.value may only be set on the main thread, hence the hop from the IO block.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { _viewState.value = it }
        }
        result.exceptionOrNull()?.let {
            // Cancellation leaves the block with nothing logged and no error action shown.
            if (it is CancellationException) return@launchIO
            logError(it)
            viewModelScope.launch(Dispatchers.Main) {
                if (result.exceptionOrNull() != null) {
                    addErrorAction(SimpleErrorAction)
                }
            }
        }
    }
}
