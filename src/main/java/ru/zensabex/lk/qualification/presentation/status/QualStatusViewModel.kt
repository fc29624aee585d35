/*
 * Drives the qualification status screen. On creation it loads the qualification, the assets info
 * and the scope roles, and reduces them to one QualStatusViewState held in LiveData. Button
 * handlers record analytics through the qualification analytics flow, then post a
 * QualStatusViewEvent, store a chat deeplink or switch the state locally. A failed load is logged
 * and adds a SimpleErrorAction, and retry runs the same load again.
 */
package ru.zensabex.lk.qualification.presentation.status

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.actions.DeeplinkSource
import ru.zensabex.core.domain.model.qualification.QualificationStatus
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.core.domain.repository.PutDeeplinkRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.qualification.analytics.QualificationAnalyticsFlow
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.BaseViewModel.ErrorLogger
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a Koin lookup, so no arguments are needed, but callers may pass
 * their own instances.
 */
class QualStatusViewModel(
    private val errorLogger: ErrorLogger.Builder = KoinJavaComponent.get(ErrorLogger.Builder::class.java),
    private val getQualificationInteractor: GetQualificationInteractor = KoinJavaComponent.get(GetQualificationInteractor::class.java),
    private val qualificationRepository: InvestorQualificationRepository = KoinJavaComponent.get(InvestorQualificationRepository::class.java),
    private val analyticsFlow: QualificationAnalyticsFlow = KoinJavaComponent.get(QualificationAnalyticsFlow::class.java),
    private val putDeeplinkRepository: PutDeeplinkRepository = KoinJavaComponent.get(PutDeeplinkRepository::class.java),
    private val scopeStrategy: ScopeStrategy = KoinJavaComponent.get(ScopeStrategy::class.java),
) : BaseViewModel<QualStatusViewEvent>() {

    private val _viewState = MutableLiveData<QualStatusViewState>()
    private var state by _viewState.delegate()

    /**
     * Setting an equal state is not re-emitted. The object states are singletons, while Blocked
     * and Error are plain classes compared by reference, so each new instance counts as a change.
     */
    val viewState = _viewState.distinctUntilChanged()

    init {
        load()
    }

    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    /**
     * Runs the base handling first, then reloads; the current state stays until the new load
     * succeeds.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    /**
     * Shows Intro directly, without reloading and without the about-screen analytics event that
     * load sends for Intro.
     */
    fun onRetryQualClicked() {
        state = QualStatusViewState.Intro
    }

    fun navigateBack() {
        post(QualStatusViewEvent.NavigateBack)
    }

    fun closeForDocuments() {
        analyticsFlow.onDocsErrorNegativeClicked()
        navigateBack()
    }

    fun onChatClicked() {
        putDeeplinkRepository.putDeeplink(DeeplinkAction.Tab.Chat(null), DeeplinkSource.Internal)
    }

    fun onRetryDocsClicked() {
        analyticsFlow.onDocsErrorPositiveClicked()
        post(QualStatusViewEvent.NavigateToQualRequest())
    }

    fun onToQualClicked() {
        analyticsFlow.onAboutStartClicked()
        post(QualStatusViewEvent.NavigateToUserDetails)
    }

    fun onDisclaimerClick() {
        analyticsFlow.onAboutRequirementsClicked()
        post(QualStatusViewEvent.ShowPdf(LL.qualification_intro_disclaimer_url))
    }

    fun closeForIntro() {
        analyticsFlow.onAboutCancelClicked()
        navigateBack()
    }

    private fun load() {
        launchIO(showProgress = true) {
            runCatching {
                // The interactor runs first and the assets request second, and both finish before
                // a branch is chosen, though only Error uses the assets.
                val (qualification, assets) =
                    getQualificationInteractor() to qualificationRepository.getQualificationAssetsInfo()
                val roles = scopeStrategy.getRoles()
                // Branches are tried in order, so the flags win over status: status is checked
                // only when qualification is allowed, and any other status falls through to Intro.
                when {
                    !qualification.isQualified && !qualification.isQualificationAllowed -> QualStatusViewState.Unavailable
                    // Reached only when qualified but not allowed, e.g. isQualified = true and
                    // isQualificationAllowed = false gives Blocked with the current roles.
                    !qualification.isQualificationAllowed -> QualStatusViewState.Blocked(roles = roles)
                    qualification.status == QualificationStatus.IN_PROCESS -> QualStatusViewState.Waiting
                    qualification.status == QualificationStatus.DOCUMENTS_ERROR -> {
                        analyticsFlow.onDocsErrorShowed()
                        // A missing sumNeeded falls back to a default-constructed Money.
                        QualStatusViewState.Error(fromMoney = assets.sumNeeded ?: Money())
                    }
                    qualification.status == QualificationStatus.DECLINED -> QualStatusViewState.Declined
                    else -> {
                        analyticsFlow.onAboutScreenShowed()
                        QualStatusViewState.Intro
                    }
                }
            }.also { result ->
                viewModelScope.launch(Dispatchers.Main) {
                    // Applied on the main dispatcher; on failure nothing happens here and the
                    // previous state remains.
                    result.onSuccess { newState -> state = newState }
                }
            }.also { result ->
                // Cancellation is neither logged nor shown as an error
                val error = result.exceptionOrNull()
                if (error != null && error !is CancellationException) {
                    logError(error = error)
                    viewModelScope.launch(Dispatchers.Main) {
                        // Any other failure, including one from getRoles or analytics, is logged
                        // at once and then added as an error action on the main dispatcher.
                        result.onFailure { addErrorAction(action = SimpleErrorAction) }
                    }
                }
            }
        }
    }
}
