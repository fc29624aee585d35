/*
 * Drives the indicators block of a position details screen: a refresh action loads indicator data
 * into a LiveData state, and a "more" action posts an event with the loaded issuer list. Loading
 * runs inside launchIO, and the result is written to the state on the main dispatcher. Failures
 * other than cancellation are logged and turned into a PositionIndicatorsError action, and
 * retrying that action reloads.
 */
package ru.zensabex.lk.position.presentation.position_du_details.submodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.lk.navigation.args.PositionDetailsArgs
import ru.zensabex.lk.position.domain.repository.ClientContractPositionsRepository
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewAction
import ru.zensabex.lk.position.presentation.position_du_details.PositionDetailsViewEvent
import ru.zensabex.lk.position.presentation.position_du_details.PositionIndicatorsError
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.ui.common.common_error.ErrorAction
import java.util.concurrent.CancellationException

class PositionIndicatorsViewModel(
    private val args: PositionDetailsArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val repository: ClientContractPositionsRepository = KoinJavaComponent.get(ClientContractPositionsRepository::class.java, null),
    private val featureToggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java, null),
) : BaseViewModel<PositionDetailsViewEvent.Indicators>() {

    private val _viewState = MutableLiveData<IndicatorsState>()
    /**
     * Reads and writes go through the current value of _viewState, so showMore sees whatever load
     * last stored.
     */
    private var state by _viewState.delegate()
    /**
     * Consecutive equal states are not re-emitted, so a refresh returning identical data does not
     * update observers.
     */
    val viewState = _viewState.distinctUntilChanged()

    /**
     * A new logger is built on each access, passing this view model to the builder.
     */
    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    fun action(action: PositionDetailsViewAction) {
        when (action) {
            is PositionDetailsViewAction.Refresh -> load()
            is PositionDetailsViewAction.OnMoreClicked -> showMore()
            else -> Unit
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Only this error action triggers a reload; other actions are handled by the base class
        // alone.
        if (action == PositionIndicatorsError) load()
    }

    private fun showMore() {
        if (state.hasMore)
            post(PositionDetailsViewEvent.Indicators.ShowMoreStructure(StructureType.ISSUER, state.issuers), false)
    }

    private fun load() {
        // Structural notes skip loading, so this view model never sets a state for them.
        if (args.assetClass.isStructuralNote) return
        launchIO {
            val result = runCatching { loadInfo() }
            // LiveData.value must be set on the main thread, hence the switch to Dispatchers.Main.
            viewModelScope.launch(Dispatchers.Main) { result.onSuccess { _viewState.value = it } }
            result.onFailure {
                // Cancellation is neither logged nor shown as an error
                if (it is CancellationException) return@launchIO
                logError(it)
                viewModelScope.launch(Dispatchers.Main) { if (result.isFailure) addErrorAction(PositionIndicatorsError) }
            }
        }
    }

    /**
     * With the toggle off, the repository is not called and the state has null info and no
     * issuers.
     */
    private suspend fun loadInfo() = if (featureToggler.isEnabled(Feature.POSITION_ASSET_INDICATORS)) {
        val info = repository.getPositionIndicators(args.assetId)
        // A null structureItems or issuer list becomes an empty list.
        IndicatorsState(info, info.structureItems?.issuer.orEmpty())
    } else {
        IndicatorsState(null, emptyList())
    }
}
