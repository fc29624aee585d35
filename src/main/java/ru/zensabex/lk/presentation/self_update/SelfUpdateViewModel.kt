/*
 * Runs a self-update screen. On creation it sends an analytics event, deletes any stored file and
 * loads the update parameters into view state. A download click turns the repository's progress
 * flow into updates of the state's apkProgress. Deny stops collection, deletes the file and clears
 * progress. Install posts an event carrying the loaded file's uri. The state is only set by
 * load(), and both progress handlers return early while it is null.
 */
package ru.zensabex.lk.presentation.self_update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.lk.data.logs.errorLoggerBuilder
import ru.zensabex.lk.domain.model.SelfUpdateInfo
import ru.zensabex.lk.domain.repository.SelfUpdateRepository
import ru.zensabex.presentation.base.BaseViewModel

class SelfUpdateViewModel(
    private val selfUpdateRepository: SelfUpdateRepository = KoinJavaComponent.get(SelfUpdateRepository::class.java),
    private val transport: AnalyticsTransport = KoinJavaComponent.get(AnalyticsTransport::class.java),
) : BaseViewModel<SelfUpdateViewEvent>() {

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private var downloadJob: Job? = null

    private val _viewState = MutableLiveData<SelfUpdateViewState>()
    /**
     * Observers skip a state equal to the previous one, so a repeated identical progress value
     * does not reach the view.
     */
    val viewState: LiveData<SelfUpdateViewState> = Transformations.distinctUntilChanged(_viewState)

    /**
     * Throws if the state has not been loaded yet, so it may only be read after a null check on
     * _viewState.
     */
    private val info: SelfUpdateInfo
        get() = _viewState.value!!.info

    init {
        transport.send("af_self_update_screen")
        selfUpdateRepository.deleteFile()
        load()
    }

    private fun load() = launchIO {
        val result = runCatching { selfUpdateRepository.getParams() }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                _viewState.postValue(SelfUpdateViewState(it))
            }
        }
        result.exceptionOrNull()?.let {
            // Cancellation ends the job quietly; any other failure is logged and shown as an error
            // message.
            if (it is CancellationException) return@launchIO
            logError(it)
            viewModelScope.launch(Dispatchers.Main) {
                showErrorMessage()
            }
        }
    }

    fun onDownloadClicked() {
        transport.send("af_self_update_download_clicked")
        val value = _viewState.value ?: return
        // A download is already running
        if (value.apkProgress is FileProgress.Progress)
            return
        launchIO {
            // The repository returns a flow of progress, which is collected by updateLoading(flow)
            // on the main thread.
            val result = runCatching { selfUpdateRepository.download(info.apkLink) }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    updateLoading(it)
                }
            }
            result.exceptionOrNull()?.let {
                if (it is CancellationException) return@launchIO
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    updateLoading(FileProgress.Error(it))
                }
            }
        }
    }

    fun onDenyDownloadClicked() {
        transport.send("af_self_update_deny_download_clicked")
        // Collection is cancelled before the file is deleted, so no later emission can restore
        // progress for a removed file.
        downloadJob?.cancel()
        selfUpdateRepository.deleteFile()
        updateLoading(null)
    }

    fun onInstallClicked() {
        transport.send("af_self_update_install_clicked")
        // An Install event is posted only when progress is Loaded and its uri is non-null.
        if (_viewState.value?.apkProgress is FileProgress.Loaded) {
            val uri = (_viewState.value?.apkProgress as? FileProgress.Loaded)?.uri
            if (uri != null) {
                post(SelfUpdateViewEvent.Install(uri))
            }
        }
    }

    private fun updateLoading(flow: Flow<FileProgress>) {
        // Cancelling first keeps a single flow writing the state at a time.
        downloadJob?.cancel()
        downloadJob = viewModelScope.launch {
            // Upstream work runs on IO while collection stays in viewModelScope, so each state
            // write happens on the main thread.
            flow
                .flowOn(Dispatchers.IO)
                .catch {
                    logError(it)
                    // A failing flow ends as an Error state, which also shows the error message.
                    updateLoading(FileProgress.Error(it))
                }
                .collect(::updateLoading)
        }
    }

    private fun updateLoading(progress: FileProgress?) {
        val value = _viewState.value ?: return
        _viewState.value = value.copy(
            apkProgress = progress
        )
        // A null progress, for example after deny, clears the state and triggers nothing else.
        when(progress) {
            is FileProgress.Error -> showErrorMessage()
            is FileProgress.Loaded -> transport.send("af_self_update_finished_loading")
            else -> {}
        }
    }
}
