/*
 * Reads the AB_WEB_VIEW feature toggle once, at construction, and publishes the answer as
 * LiveData. The read runs inside launchIO and runCatching, and the outcome is set on the main
 * thread, where LiveData.value must be written. Any failure except cancellation is logged and
 * published as false.
 */
package ru.zensabex.abaccount.presentation.webview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class ABWebViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder,
    private val featureToggler: FeatureToggler
) : BaseViewModel<Boolean>() {

    /**
     * Null until load posts a result, so observers can tell a pending answer from false.
     */
    private val _viewState = MutableLiveData<Boolean?>()
    val viewState: LiveData<Boolean?> = _viewState

    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    private fun load() {
        launchIO(showProgress = true) {

            val result = kotlin.runCatching {
                featureToggler.isEnabled(Feature.AB_WEB_VIEW)
            }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    _viewState.value = it
                }
            }

            result.exceptionOrNull()?.let {
                // On cancellation nothing is logged and viewState keeps its previous value.
                if (it !is CancellationException) {
                    logError(it)

                    viewModelScope.launch(Dispatchers.Main) {
                        result.onFailure {
                            _viewState.value = false
                        }
                    }
                }
            }
        }
    }
}
