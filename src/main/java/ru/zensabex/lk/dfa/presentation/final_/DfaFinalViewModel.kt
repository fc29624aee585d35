/*
 * Loads the DFA portfolio list in a coroutine started by launchIO as soon as the view model is
 * created. It exposes the list as LiveData that starts empty. A failed load leaves the list
 * unchanged and is reported through onFailureError with the Error action. Retrying that action
 * calls load again, and the done handler only posts Close.
 */
package ru.zensabex.lk.dfa.presentation.final_

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.model.dfa.DfaProduct
import ru.zensabex.lk.dfa.domain.repository.DfaRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * View model for the DFA final screen.
 */
@Suppress("TooGenericExceptionCaught")
class DfaFinalViewModel(
    private val getErrorLoggerBuilder: BaseViewModel.ErrorLogger.Builder,
    private val dfaRepository: DfaRepository
) : BaseViewModel<DfaFinalViewEvent>() {

    /**
     * The list is never null and starts empty, so observers get a value before the first load
     * completes.
     */
    private val _products: NotNullMutableLiveData<List<DfaProduct>> = NotNullMutableLiveData(emptyList())
    val products: LiveData<List<DfaProduct>> = _products
    /**
     * Assignments to state go to _products through the delegate.
     */
    private var state by _products.delegate()

    override val logger: BaseViewModel.ErrorLogger
        get() = getErrorLoggerBuilder.build(this)


    init {
        load()
    }

    private fun load(): Job = launchIO {
        // Catching Throwable turns any repository failure into a Result, so it is reported instead
        // of ending the coroutine.
        val result = try {
            Result.success(
                value = dfaRepository.getDfaPortfolio().dfaList
            )
        } catch (e: Throwable) {
            Result.failure(exception = e)
        }
        // Only the assignment of state moves to the Main dispatcher. The failure report below does
        // not wait for it.
        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                state = result.getOrThrow()
            }
        }
        result.onFailureError(
            error = Error
        )
    }

    fun onDoneClicked() {
        post(DfaFinalViewEvent.Close)
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // super runs first for every action, but only Error triggers a reload.
        when (action) {
            Error -> {
                load()
            }
        }
    }

}
