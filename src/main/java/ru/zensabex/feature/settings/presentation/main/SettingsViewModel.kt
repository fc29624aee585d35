/*
 * Drives the settings main screen by loading investor, build, reports, email-promo, referral and
 * requisites data in one IO coroutine and turning it into a SettingsViewState that is set on the
 * main thread. A successful load then starts a qualification lookup, a collector for the
 * unsigned-documents count and, when reports are available, a collector for the unread-reports
 * count. Each of these later updates patches the current state with copy. Taps become
 * SettingsViewEvents through post, and a deeplink from the arguments is emitted once at creation
 * through _deeplinksFlow. Failures other than cancellation are logged and shown to the user, and a
 * retry reruns the whole load.
 */
package ru.zensabex.feature.settings.presentation.main

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.JobHolder
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.user.showPromoBottom
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.utils.TapsCounter
import ru.zensabex.data.documents.domain.repository.DocumentsRepository
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.data.risk_profile.domain.interactor.GetRiskProfileInteractor
import ru.zensabex.feature.reports.domain.GetAvailabilityOfReportsInteractor
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.domain.interactor.GetReferralInfoInteractor
import ru.zensabex.feature.settings.domain.repository.SettingInfoUsecase
import ru.zensabex.iad.domain.interactor.GetEmailPromoInteractor
import ru.zensabex.iad_requisites.domain.interactor.GetIadRequisitesStatusInteractor
import ru.zensabex.iad_requisites.domain.model.AccuralRequisites
import ru.zensabex.iad_requisites.domain.model.BankRequisitesStatus
import ru.zensabex.lk.navigation.args.SettingsMainArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.SingleLiveEvent
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction
import java.util.concurrent.CancellationException

/**
 * Every dependency except args defaults to a Koin lookup, so callers may pass only args, and tests
 * can supply their own instances.
 */
class SettingsViewModel(
    private val args: SettingsMainArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java, null),
    private val investorInfoRepository: InvestorInfoRepository = KoinJavaComponent.get(InvestorInfoRepository::class.java, null),
    private val settingInfoUsecase: SettingInfoUsecase = KoinJavaComponent.get(SettingInfoUsecase::class.java, null),
    private val documentsRepository: DocumentsRepository = KoinJavaComponent.get(DocumentsRepository::class.java, null),
    private val qualificationInteractor: GetQualificationInteractor = KoinJavaComponent.get(GetQualificationInteractor::class.java, null),
    private val riskProfileInteractor: GetRiskProfileInteractor = KoinJavaComponent.get(GetRiskProfileInteractor::class.java, null),
    private val getEmailPromoInteractor: GetEmailPromoInteractor = KoinJavaComponent.get(GetEmailPromoInteractor::class.java, null),
    private val settingsFlow: SettingsFlow = KoinJavaComponent.get(SettingsFlow::class.java, null),
    private val getAvailabilityOfReportsInteractor: GetAvailabilityOfReportsInteractor = KoinJavaComponent.get(GetAvailabilityOfReportsInteractor::class.java, null),
    private val getReferralInfoInteractor: GetReferralInfoInteractor = KoinJavaComponent.get(GetReferralInfoInteractor::class.java, null),
    private val getIadRequisitesStatusInteractor: GetIadRequisitesStatusInteractor = KoinJavaComponent.get(GetIadRequisitesStatusInteractor::class.java, null),
    private val reportsRepository: ReportsRepository = KoinJavaComponent.get(ReportsRepository::class.java, null),
) : BaseViewModel<SettingsViewEvent>() {
    private val _deeplinksFlow = SingleLiveEvent<DeeplinkAction.Settings>()
    val deeplinksFlow: LiveData<DeeplinkAction.Settings> = _deeplinksFlow

    private val _viewState = MutableLiveData<SettingsViewState>()

    @get:SuppressLint("VisibleForTests")
    private var state by _viewState.delegate()
    val viewState: LiveData<SettingsViewState> = _viewState

    private val counter = TapsCounter(3000, 3)
    // Kept so that a reload cancels the previous documents collector before starting a new one;
    // otherwise two collectors would write the same state.
    private var unsignedDocumentsJob: Job? = null
    // Tied to viewModelScope and cancelled in onStop, unlike the documents job.
    private val unreadReportsJob = JobHolder(viewModelScope)

    // loadAll only launches work, so the deeplink below is posted without waiting for the load and
    // regardless of its result.
    init {
        loadAll()
        args.deeplink?.let(_deeplinksFlow::postValue)
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)

    // A retry reruns the full load, which on success also restarts the qualification lookup and
    // both count collectors.
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    // Only unread-reports collection stops here. It is started again only by a successful loadAll,
    // for example after a retry.
    fun onStop() {
        unreadReportsJob.cancel()
    }

    fun onVersionClicked() {
        counter.click {
            post(SettingsViewEvent.ShowDebugScreen)
        }
    }

    fun onProfileClicked() {
        post(SettingsViewEvent.NavigateProfile)
    }

    // After marking the referral read, showNew is cleared locally so the badge disappears without
    // a reload.
    fun onReferralClicked() {
        settingInfoUsecase.markReadNewReferral()
        post(SettingsViewEvent.NavigateReferral)

        state = state.copy(referralInfo = state.referralInfo.copy(showNew = false))
    }

    fun onAppSettingsClicked(showPush: Boolean = false) {
        post(SettingsViewEvent.NavigateAppSettings(showPush))
    }

    fun onReportsClicked() {
        settingsFlow.onReportsClicked()
        post(SettingsViewEvent.NavigateReports)
    }

    fun onCardsClicked() {
        post(SettingsViewEvent.NavigateCards)
    }

    fun onRequisitesClicked() {
        post(SettingsViewEvent.NavigateRequisites)
    }

    fun onDocumentsClicked() {
        post(SettingsViewEvent.NavigateDocuments)
    }

    fun logout() {
        settingInfoUsecase.makeLogout()
        post(SettingsViewEvent.Logout)
    }

    // The six calls run in sequence inside one runCatching, so if any one of them throws, the
    // whole state is discarded and nothing is shown.
    private fun loadAll() {
        launchIO {
            val result = runCatching {
                val investor = investorInfoRepository.getInvestorInfo()
                val buildInformation = settingInfoUsecase.getBuildInformation()
                val reportsAvailable = getAvailabilityOfReportsInteractor.invoke()
                val emailStatus = getEmailPromoInteractor.invoke()
                val referralInfo = getReferralInfoInteractor.invoke()
                val requisites = getIadRequisitesStatusInteractor.invoke()
                SettingsViewState(
                    investor = investor,
                    versionName = buildInformation.appVersion,
                    reportsAvailable = reportsAvailable,
                    requisitesAvailable = !requisites.isNullOrEmpty(),
                    requisitesCount = getCount(requisites),
                    profileCounter = if (emailStatus?.showPromoBottom() == true) 1 else null,
                    referralInfo = referralInfo,
                )
            }
            // State is written on the main thread. The dependent loads start only after the base
            // state exists, because they patch it with copy.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    state = it
                    loadQual()
                    observeUnsignedDocuments()

                    // Unread-report counts are observed only for investors with reports available.
                    if (it.reportsAvailable) observeUnreadReports()
                }
            }
            // Cancellation is neither logged nor reported to the user
            val error = result.exceptionOrNull()
            // On the JVM, the coroutine CancellationException is a typealias of this class, so
            // coroutine cancellation is matched here.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    // Unlike loadQual, a failure here adds an error action rather than just a
                    // message, and retrying it leads to onRetryAction, which reloads everything.
                    addErrorAction(SimpleErrorAction)
                }
            }
        }
    }

    private fun observeUnsignedDocuments() {
        unsignedDocumentsJob?.cancel()
        unsignedDocumentsJob = viewModelScope.launch {
            documentsRepository.getUnsignedDocumentsCount().collect { count ->
                _viewState.value?.let {
                    // Zero or negative counts become null so that no badge is shown. For example,
                    // 0 becomes null and 2 stays 2.
                    state = it.copy(unsignedDocuments = if (count <= 0) null else count)
                }
            }
        }
    }

    // The repository flow runs on IO because of flowOn, while collection and the state writes stay
    // in the launch context of the holder.
    private fun observeUnreadReports() {
        unreadReportsJob.launch {
            reportsRepository.getUnreadReportsCountFlow()
                .flowOn(Dispatchers.IO)
                .collect { count ->
                    _viewState.value?.let {
                        // The count is stored as it arrives, with no mapping of zero to null,
                        // unlike unsigned documents.
                        state = it.copy(unreadReports = count)
                    }
                }
        }
    }

    // If this lookup fails, isQual keeps its previous value and only an error message is shown.
    // The rest of the loaded state is unaffected.
    private fun loadQual() {
        launchIO {
            val result = runCatching {
                qualificationInteractor.invoke()
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    state = state.copy(isQual = it.isQualified)
                }
            }
            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }
        }
    }

    // Fetches the risk profile with a progress indicator, then passes it together with
    // forceQuestionnaire in the navigation event. On failure, nothing navigates.
    fun onRiskProfileDeeplink(forceQuestionnaire: Boolean) {
        launchIO(showProgress = true) {
            val result = runCatching {
                riskProfileInteractor()
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    post(SettingsViewEvent.NavigateRiskProfile(it, forceQuestionnaire))
                }
            }
            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }
        }
    }

    // Counts products, not requisites, across entries with ERROR or VERIFICATION status, and
    // entries with any other status are ignored. A null list gives null and an empty list gives 0.
    // For example, two ERROR entries with 2 and 1 products plus one VERIFICATION entry with 3
    // products give 3 + 3 = 6.
    private fun getCount(it: List<AccuralRequisites>?): Int? {
        return it?.run {
            val errCount = filter { it.status == BankRequisitesStatus.ERROR }
                .flatMap { it.products }
                .size

            val verifyCount = filter { it.status == BankRequisitesStatus.VERIFICATION }
                .flatMap { it.products }
                .size

            errCount + verifyCount
        }
    }
}
