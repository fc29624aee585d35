/*
 * Supplies the URI of a PDF to display. Construction calls load, which publishes a content URI
 * directly and otherwise asks the file repository, inside launchIO, to resolve the URI's string
 * form. Each resulting URI is posted to the state LiveData. A retry reruns the same load, and
 * sharing reads the latest delivered value. Failures other than cancellation are logged and raise
 * a SimpleErrorAction.
 */
package ru.zensabex.lk.presentation.pdf_viewer

import android.content.ContentResolver
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.zensabex.core.domain.repository.FileRepository
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.repository.FileRepositoryImpl
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

class PdfViewerViewModel(
    private val uri: Uri,
    private val fileRepository: FileRepository = FileRepositoryImpl()
) : BaseViewModel<PdfViewerEvent>() {

    private val _state = MutableLiveData<Uri>()
    /**
     * Equal URIs are not re-emitted, so a retry that resolves to the same URI does not notify
     * observers again.
     */
    val state: LiveData<Uri> = Transformations.distinctUntilChanged(_state)

    init {
        load()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    override val logger: ErrorLogger
        get() = createErrorLogger()

    private fun load() {
        val uri = this.uri
        // Content URIs can be shown directly; anything else is resolved to a local PDF first
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            _state.postValue(uri)
        } else {
            launchIO(true) {
                runCatching {
                    fileRepository.getPdfUri(uri.toString())
                }.onSuccess {
                    viewModelScope.launch(Dispatchers.Main) {
                        _state.postValue(it)
                    }
                }.onFailure {
                    // Cancelled loads are skipped so they are not logged or shown as errors.
                    if (it !is CancellationException) {
                        logError(it)
                        viewModelScope.launch(Dispatchers.Main) {
                            addErrorAction(SimpleErrorAction)
                        }
                    }
                }
            }
        }
    }

    fun onShareClick() {
        // The value stays null until a URI has reached an observer of state, and until then the
        // share is skipped.
        state.value?.let {
            PdfViewerEvent.Share(it).post()
        }
    }
}
