/*
 * Loads disclaimers once, when the view model is created, and publishes them as a list through
 * viewState. The list is taken directly from the arguments, or fetched by id and JWT through the
 * interactor. The work runs via launchIO, a failure is routed to showErrorMessage, and a success
 * is written to the LiveData on the main dispatcher.
 */
package ru.zensabex.ui.common.dialogs.disclaimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.interactor.DisclaimersInteractor
import ru.zensabex.presentation.base.BaseViewModel

internal class DisclaimerViewModel(
    private val args: DisclaimerArgs,
    private val disclaimersInteractor: DisclaimersInteractor = KoinJavaComponent.get(DisclaimersInteractor::class.java),
) : BaseViewModel<Nothing>() {

    private val _viewState = MutableLiveData<List<Disclaimer>>()
    /**
     * distinctUntilChanged means setting an equal list again does not notify observers a second
     * time.
     */
    val viewState: LiveData<List<Disclaimer>> = _viewState.distinctUntilChanged()

    init {
        // Runs during construction, so each view model instance starts exactly one load.
        loadDisclaimers()
    }

    /**
     * The getter calls createErrorLogger on every access rather than storing one instance.
     */
    override val logger get() = createErrorLogger()

    private fun loadDisclaimers() = launchIO(true) {
        runCatching {
            // Copying the property into a local val lets the sealed type be smart-cast in each
            // branch. Inside the Id branch, this.args refers to the property, not the local.
            when (val args = args) {
                is DisclaimerArgs.Disclaimers -> args.disclaimers
                is DisclaimerArgs.Id -> disclaimersInteractor(args.id, this.args.jwt)
            }
        }.onFailureUI { showErrorMessage() }.also { result ->
            viewModelScope.launch(Dispatchers.Main) {
                // On failure an error message is shown; nothing is emitted and viewState keeps its
                // previous value.
                if (result.isSuccess) {
                    // getOrThrow cannot throw here because isSuccess was checked just above.
                    _viewState.value = result.getOrThrow()
                }
            }
        }
    }
}
