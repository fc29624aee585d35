/*
 * Decides what the app update screen does next and posts it as an AppUpdateViewEvent. A dismissal
 * posts CloseAffinity when the model was built with immediately set, and Close otherwise. An
 * update click reads the SELF_UPDATE_SITE toggle inside launchIO. It then switches to the main
 * thread and posts UpdateViaSite when the toggle is on, or UpdateViaStore when it is off.
 */
package ru.zensabex.lk.presentation.update

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class AppUpdateViewModel(
    private val immediately: Boolean,
    private val featureToggler: FeatureToggler = get(FeatureToggler::class.java)
) : BaseViewModel<AppUpdateViewEvent>() {

    override val logger: ErrorLogger get() = createErrorLogger()

    fun onDismissed() {
        if (immediately) {
            post(AppUpdateViewEvent.CloseAffinity)
        } else {
            post(AppUpdateViewEvent.Close)
        }
    }

    fun onUpdateClicked() {
        launchIO {
            // runCatching turns a throwing toggle lookup into a failed Result, so the exception
            // does not escape the coroutine.
            runCatching {
                featureToggler.isEnabled(Feature.SELF_UPDATE_SITE)
            }.let { result ->
                // The result is delivered on the main thread; failures are ignored
                viewModelScope.launch(Dispatchers.Main) {
                    result.onSuccess { isEnabled ->
                        if (isEnabled) {
                            post(AppUpdateViewEvent.UpdateViaSite)
                        } else {
                            post(AppUpdateViewEvent.UpdateViaStore)
                        }
                    }
                }
            }
        }
    }
}
