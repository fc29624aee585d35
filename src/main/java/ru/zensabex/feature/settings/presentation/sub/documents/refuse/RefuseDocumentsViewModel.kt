/*
 * Sends the keys of all given document bundles to the refuse interactor in one call. On the main
 * dispatcher it then posts a Close event carrying the result. On failure other than cancellation,
 * it logs the error and shows an error message.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.refuse

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.documents.domain.interactor.RefuseDocumentsInteractor
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.presentation.base.BaseViewModel
import java.util.concurrent.CancellationException

internal class RefuseDocumentsViewModel(
    private val bundles: List<DocumentBundle>,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val interactor: RefuseDocumentsInteractor =
        KoinJavaComponent.get(RefuseDocumentsInteractor::class.java)
) : BaseViewModel<RefuseDocumentsEvent>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * runCatching turns an error thrown by the interactor into a Result instead of letting it
     * escape the coroutine. For example, with two bundles keyed A and B, the interactor receives
     * the list [A, B].
     */
    fun onRefuseClicked(): Job = launchIO(true) {
        val document = bundles.map { it.key }
        val result = runCatching { interactor.invoke(document) }
        viewModelScope.launch(Dispatchers.Main) {
            if (result.isSuccess) {
                post(RefuseDocumentsEvent.Close(result.getOrThrow()))
            }
        }
        result.exceptionOrNull()?.let {
            // Cancellation is excluded, so a cancelled job neither logs an error nor shows a
            // message.
            if (it !is CancellationException) {
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    if (result.isFailure) {
                        showErrorMessage()
                    }
                }
            }
        }
    }
}
