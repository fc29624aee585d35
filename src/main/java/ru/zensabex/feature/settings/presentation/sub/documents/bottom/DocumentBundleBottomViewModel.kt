/*
 * Handles a click on a document: it records the click in analytics, fetches the document through
 * the repository inside launchIO, then on the main thread posts the result or, for a failure other
 * than cancellation, logs it and shows a download error.
 */
package ru.zensabex.feature.settings.presentation.sub.documents.bottom

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.documents.domain.model.document.Document
import ru.zensabex.data.documents.domain.repository.DocumentsRepository
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.analytics.DocumentsFlow
import ru.zensabex.presentation.base.BaseViewModel
import java.util.concurrent.CancellationException

class DocumentBundleBottomViewModel(
    private val documentsRepository: DocumentsRepository = KoinJavaComponent.get(DocumentsRepository::class.java),
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val analytics: DocumentsFlow = KoinJavaComponent.get(DocumentsFlow::class.java)
) : BaseViewModel<Uri> () {
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    fun onFileClicked(document: Document) {
        analytics.clickOnDocument(document.id)
        // runCatching turns a repository failure into a Result instead of letting it escape the
        // coroutine, so success and failure are handled separately below.
        launchIO(true) {
            val response = runCatching {
                documentsRepository.getDocument(document)
            }

            viewModelScope.launch(Dispatchers.Main) {
                if (response.isSuccess) {
                    post(response.getOrThrow())
                }
            }

            val error = response.exceptionOrNull()
            // runCatching also catches cancellation, so it is filtered out here; a cancelled fetch
            // is neither logged nor shown as an error.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    if (response.exceptionOrNull() != null) {
                        showErrorMessage(R.string.settings_documents_bundle_bottom_err_download_document)
                    }
                }
            }
        }
    }
}
