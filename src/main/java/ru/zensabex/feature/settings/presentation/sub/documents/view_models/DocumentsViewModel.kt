package ru.zensabex.feature.settings.presentation.sub.documents.view_models

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.Clock
import ru.zensabex.core.domain.model.document.SignDocumentResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.documents.domain.interactor.GetDocumentsInteractor
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.analytics.DocumentsFlow
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsAction.Documents
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsViewEvent
import ru.zensabex.feature.settings.presentation.sub.documents.documents.DocumentsViewState
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Each dependency defaults to a Koin lookup, so the class can be built with no arguments or given
 * fakes.
 */
internal class DocumentsViewModel(
    private val errorLoggerBuilder: ErrorLogger.Builder = KoinJavaComponent.get(ErrorLogger.Builder::class.java),
    private val documentsInteractor: GetDocumentsInteractor = KoinJavaComponent.get(GetDocumentsInteractor::class.java),
    private val scopeStrategy: ScopeStrategy = KoinJavaComponent.get(ScopeStrategy::class.java),
    private val analytics: DocumentsFlow = KoinJavaComponent.get(DocumentsFlow::class.java),
    private val realtimeClock: Clock = KoinJavaComponent.get(Clock::class.java),
) : BaseViewModel<SettingsDocumentsViewEvent>() {

    private val _viewState: NotNullMutableLiveData<DocumentsViewState> =
        NotNullMutableLiveData(DocumentsViewState())
    private var state: DocumentsViewState by _viewState.delegate()
    val viewState: LiveData<DocumentsViewState> = _viewState

    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Loading starts on creation. Until it finishes, observers see the default DocumentsViewState.
     */
    init {
        loadDocuments()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // Base handling runs first. Other error actions do not trigger a reload.
        if (action is DocumentsNewError) loadDocuments()
    }

    fun action(action: Documents) {
        when (action) {
            is Documents.OnBundleSelected -> onBundleSelected(action.bundle)
            is Documents.OnRefuseResult -> onRefuseResult(action.result)
            is Documents.OnSignResult -> onSignResult(action.result)
            is Documents.ShowSignedBundleBottom -> showSignedBundleBottom(action.bundle)
            is Documents.ShowUnsignedBundleBottom -> showUnsignedBundleBottom(action.bundle)
            is Documents.Sign -> action.bundle
                ?.let { sign(it) }
                ?: signList(null)
            is Documents.Refuse -> action.bundle
                ?.let { refuse(it) }
                ?: refuseList(null)
        }
    }

    private fun loadDocuments() = launchIO {
        runCatching { documentsInteractor.invoke() }
            .also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Failure leaves the previous state untouched. The onFailure block below
                    // handles it.
                    if (result.isSuccess) {
                        val (settings, bundles) = result.getOrThrow()
                        state = DocumentsViewState(
                            realtimeClock.nowLocalDate(),
                            false,
                            bundles,
                            settings,
                            canSign = scopeStrategy.scopeIsAvailable(ScopeType.DOCUMENTS),
                        )
                    }
                }
            }
            .onFailure { t ->
                if (t is CancellationException) return@onFailure
                // Cancellation has already returned, so only real failures are logged and offered
                // a retry.
                logError(t)
                viewModelScope.launch(Dispatchers.Main) {
                    addErrorAction(DocumentsNewError)
                }
            }
    }

    private fun onBundleSelected(bundle: DocumentBundle) {
        // Tapping a bundle toggles it. Lookup and removal use equals, and remove drops only the
        // first match.
        val pickedDocuments = state.pickedDocuments.toMutableList()
        if (pickedDocuments.contains(bundle)) {
            pickedDocuments.remove(bundle)
        } else {
            pickedDocuments.add(bundle)
        }
        // A fresh list goes into a copied state, so observers get a new value.
        state = state.copy(pickedDocuments = pickedDocuments)
    }

    private fun showSignedBundleBottom(bundle: DocumentBundle) {
        post(SettingsDocumentsViewEvent.ShowSignedBundleBottom(bundle))
    }

    private fun showUnsignedBundleBottom(bundle: DocumentBundle) {
        post(SettingsDocumentsViewEvent.ShowUnsignedBundleBottom(bundle))
    }

    fun sign(bundle: DocumentBundle) {
        signList(listOf(bundle))
    }

    fun refuse(bundle: DocumentBundle) {
        refuseList(listOf(bundle))
    }

    private fun signList(bundles: List<DocumentBundle>?) {
        // The scope check comes before analytics, so a blocked user sends no click event.
        if (!state.canSign) {
            post(SettingsDocumentsViewEvent.ShowScopeBlockedBottom)
            return
        }
        // Keyed by bundle key, so duplicate keys collapse and the last name wins. Bundles
        // (k1,"A"), (k1,"B") give {k1="B"}.
        val keys = (bundles ?: state.pickedDocuments).associate { it.key to it.name }
        analytics.clickOnSignDocuments(keys.keys.toList())
        post(SettingsDocumentsViewEvent.ShowSignDocuments(SecureAction.SignDocuments(keys)))
    }

    private fun refuseList(bundles: List<DocumentBundle>?) {
        if (!state.canSign) {
            post(SettingsDocumentsViewEvent.ShowScopeBlockedBottom)
            return
        }
        // An empty picked list still reaches analytics and the refuse screen.
        val list = bundles ?: state.pickedDocuments
        analytics.clickOnRefuseDocuments(list.map { it.key })
        post(SettingsDocumentsViewEvent.ShowRefuseDocuments(list))
    }

    private fun onSignResult(result: SignDocumentResult) {
        // Flags are checked in this order. If none is set, nothing is shown or reloaded.
        when {
            result.success -> {
                showSuccessMessage(R.string.settings_documents_bundle_documents_are_signed)
                loadDocuments()
            }
            result.someFailed -> {
                showErrorMessage(
                    R.string.settings_documents_bundle_some_refused_requests_failed
                )
                loadDocuments()
            }
            // With all failed there is only a generic message and no reload.
            result.allFailed -> showErrorMessage()
        }
    }

    private fun onRefuseResult(result: SignDocumentResult) {
        when {
            result.success -> {
                showSuccessMessage(R.string.settings_documents_bundle_refuse_selected_documents_are_refused)
                loadDocuments()
            }
            result.someFailed -> {
                showErrorMessage(R.string.settings_documents_bundle_refuse_some_refused_requests_failed)
                loadDocuments()
            }
            result.allFailed -> showErrorMessage()
        }
    }
}
