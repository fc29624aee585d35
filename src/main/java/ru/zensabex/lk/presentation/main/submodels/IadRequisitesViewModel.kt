/*
 * Loads the accrual requisites list through the interactor when created, on a Refresh action and
 * on a retry with IadRequisitesError. It exposes the list as LiveData. A banner click posts the
 * ShowIadRequisites event instead of loading. A failed or null result leaves the previous list in
 * place.
 */
package ru.zensabex.lk.presentation.main.submodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesStatusInteractor
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.presentation.main.MainAction
import ru.zensabex.lk.presentation.main.MainEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction

class IadRequisitesViewModel(
    val interactor: GetIadRequisitesStatusInteractor =
        KoinJavaComponent.get(GetIadRequisitesStatusInteractor::class.java, null)
) : BaseViewModel<MainEvent>() {

    private val _viewState = MutableLiveData<List<AccuralRequisites>>()
    /**
     * Observers get a new list only when it differs by equals from the last one, so a refresh that
     * returns the same data triggers no update.
     */
    val viewState: LiveData<List<AccuralRequisites>> = Transformations.distinctUntilChanged(_viewState)

    /**
     * Each read of this property creates a new logger.
     */
    override val logger: ErrorLogger
        get() = createErrorLogger()

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            val response = runCatching {
                interactor.invoke()
            }
            // The value is set on Main because MutableLiveData.value may only be set on the main
            // thread. The failure call below does not wait for this child coroutine.
            viewModelScope.launch(Dispatchers.Main) {
                val result = response.getOrNull()
                if (response.isSuccess && result != null) {
                    _viewState.value = result
                }
            }
            response.onFailureError(IadRequisitesError)
        }
    }

    fun action(action: MainAction.IadRequisitesAction) {
        when (action) {
            is MainAction.IadRequisitesAction.Refresh -> load()
            is MainAction.IadRequisitesAction.OnBannerClick -> post(MainEvent.IadRequisites.ShowIadRequisites)
            else -> {}
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        when (action) {
            is IadRequisitesError -> load()
            else -> {}
        }
    }
}
