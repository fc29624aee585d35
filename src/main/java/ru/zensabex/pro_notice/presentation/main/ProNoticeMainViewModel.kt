/*
 * Backs the pro-notice subscription screen. It loads common subscription info into a single
 * LiveData state, turns taps into bottom-sheet events and runs tariff changes and contract
 * subscribe or unsubscribe requests. Contract edits are staged in newSelectedContracts, and
 * changeSubscribe sends the enabled and disabled ids read from state. When the server asks for an
 * OTP, a secure-action event is posted, and the matching onOtp callback later finishes the flow
 * through showFinal. showFinal makes the staged selection current, so the staged list must be set
 * before changeSubscribe or a tariff change runs.
 */
package ru.zensabex.pro_notice.presentation.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.settings.NotifyDocumentId
import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.data.network.ApiError
import ru.zensabex.data.pro_notice.domain.ProNoticeRepository
import ru.zensabex.data.pro_notice.domain.model.ProNoticeSubscriptionId
import ru.zensabex.core.domain.model.pro_notice.ProNoticeTariffId
import ru.zensabex.data.settings.domain.NotifyDocumentsRepository
import ru.zensabex.data.survey.domain.SurveyRepository
import ru.zensabex.data.survey.domain.applyAnswers
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.pro_notice.domain.GetProNoticeCommonInfo
import ru.zensabex.pro_notice.domain.secure.ProNoticeChangeTariffSecureAction
import ru.zensabex.pro_notice.domain.secure.ProNoticeSubscribeSecureAction
import ru.zensabex.pro_notice.presentation.cancel_subscription.ProNoticeIssueAnswer
import ru.zensabex.pro_notice.presentation.cancel_subscription.SubscriptionCancellationIssuesBottomSheetArgs
import ru.zensabex.pro_notice.presentation.change_contracts.ChangeContractsBottomSheetArgs
import ru.zensabex.pro_notice.presentation.change_tariff.ChangeTariffBottomSheetArgs
import ru.zensabex.pro_notice.presentation.current_tariff.CurrentTariffBottomSheetArgs
import ru.zensabex.pro_notice.presentation.documents.DocumentsBottomSheetArgs
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalArgs
import ru.zensabex.pro_notice.presentation.subscription_final.ProNoticeFinalType
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a Koin lookup, so tests can pass their own instances through the
 * constructor.
 */
internal class ProNoticeMainViewModel(
    private val proNoticeRepository: ProNoticeRepository = get(ProNoticeRepository::class.java),
    private val getProNoticeCommonInfo: GetProNoticeCommonInfo = get(GetProNoticeCommonInfo::class.java),
    private val notifyDocumentsRepository: NotifyDocumentsRepository = get(NotifyDocumentsRepository::class.java),
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val surveyRepository: SurveyRepository = get(SurveyRepository::class.java)
) : BaseViewModel<ProNoticeMainEvent>() {

    private val _viewState = MutableLiveData<ProNoticeMainState>()

    /**
     * Each assignment replaces the whole ProNoticeMainState, so the handlers below use copy to
     * keep the fields they do not touch.
     */
    internal var state by _viewState.delegate()

    val viewState: LiveData<ProNoticeMainState> = _viewState

    /**
     * Loading starts when the ViewModel is created, with no call needed from the screen.
     */
    init {
        load()
    }

    /**
     * Because this is a getter, each access builds a new logger from the builder.
     */
    override val logger: ErrorLogger get() {
        return errorLoggerBuilder.build(this)
    }

    /**
     * After the base handling, the whole screen reloads whatever action was retried.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        load()
    }

    /**
     * Nothing is posted when there is no subscription or tariff. The last flag is true only for
     * exactly one contract: one contract gives true, two give false.
     */
    fun onTariffClicked() {
        state.subscriptionInfo.subscription?.tariff?.let {
            post(
                ProNoticeMainEvent.ShowCurrentTariff(
                    CurrentTariffBottomSheetArgs(
                        it,
                        state.tariffs.isNotEmpty(),
                        state.subscriptionInfo.contracts.size == 1
                    )
                )
            )
        }
    }

    fun onChangeTariffClicked() {
        state.subscriptionInfo.subscription?.tariff?.let {
            val args = ChangeTariffBottomSheetArgs(it, state.tariffs)
            post(ProNoticeMainEvent.ShowTariffChange(args))
        }
    }

    /**
     * Passes all available contracts along with the current selection, so the sheet can start from
     * what is already enabled.
     */
    fun onContractsClicked() {
        val args = ChangeContractsBottomSheetArgs(state.subscriptionInfo.contracts, state.selectedContracts)
        post(ProNoticeMainEvent.ShowContractsChange(args))
    }

    /**
     * With no subscription the sheet gets an empty document list.
     */
    fun onDocumentsClicked() {
        val args = DocumentsBottomSheetArgs(state.subscriptionInfo.subscription?.documents ?: emptyList())
        post(ProNoticeMainEvent.ShowDocuments(args))
    }

    /**
     * An empty selection counts as a cancellation. The survey is shown first, and changeSubscribe
     * runs after the answers arrive in sendCancellationIssues, or at once if the survey fails to
     * load.
     */
    fun onNewContractsApplied(contractIds: List<ContractId>) {
        state = state.copy(
            newSelectedContracts = contractIds,
        )
        if (contractIds.isEmpty()) {
            loadCancellationIssues()
        } else {
            changeSubscribe()
        }
    }

    /**
     * Clearing the staged list marks every contract for disabling before the cancellation survey
     * starts.
     */
    fun onCancelSubscriptionClicked() {
        state = state.copy(
            newSelectedContracts = emptyList(),
        )
        loadCancellationIssues()
    }

    /**
     * Without a subscription id this returns silently. The current selection is staged unchanged,
     * so showFinal keeps the enabled contracts instead of clearing them.
     */
    fun onNewTariffApplied(tariffId: ProNoticeTariffId) {
        val subscriptionId = state.subscriptionInfo.subscription?.id ?: return

        state = state.copy(
            newSelectedContracts = state.selectedContracts
        )

        // Both OTP errors reopen the request as a confirmation with the same ids, and
        // onOtpChangeTariffReceived completes it. Any other failure adds a generic error action.
        launchIO(true) {
            runCatching { proNoticeRepository.changeTariff(subscriptionId, tariffId) }
                .onSuccessUI { showFinal(ProNoticeFinalType.CHANGE_TARIFF) }
                .onFailureUI { error ->
                    when (error) {
                        is ApiError.OtpRequired,
                        is ApiError.OtpReissueDelay -> showChangeTariffOtp(subscriptionId, tariffId)

                        else -> addErrorAction(SimpleErrorAction)
                    }
                }
        }
    }

    fun onDocumentClicked(documentId: NotifyDocumentId) {
        launchIO(true) {
            runCatching { notifyDocumentsRepository.downloadDocument(documentId) }
                .onSuccessUI {
                    // Success opens the PDF only when the returned value's string form ends with
                    // "pdf". Any other result is treated like a failure.
                    if (it.toString().endsWith("pdf")) {
                        post(ProNoticeMainEvent.OpenPdf(it))
                    } else {
                        showErrorMessage()
                    }
                }
                .onFailureUI {
                    showErrorMessage()
                }
        }
    }

    /**
     * Called after OTP confirmation, this gives the same result as a direct success of
     * changeTariff.
     */
    fun onOtpChangeTariffReceived() {
        showFinal(ProNoticeFinalType.CHANGE_TARIFF)
    }

    fun onOtpChangeSubscribeReceived() {
        showFinal(ProNoticeFinalType.CHANGE_CONTRACTS)
    }

    /**
     * Empty answers skip the survey save. If the survey or its result is missing, the early return
     * also skips changeSubscribe, so no request is sent.
     */
    fun sendCancellationIssues(answers: List<ProNoticeIssueAnswer>) {
        if (answers.isNotEmpty()) {
            val survey = state.survey ?: return
            val result = state.surveyResult ?: return

            val filledResult = result.applyAnswers(
                survey = survey,
                selected = answers.normalizedAnswers()
            )

            // Ignore result
            launchAndForget {
                // changeSubscribe below runs without waiting for this save to finish.
                surveyRepository.save(survey.id, filledResult)
            }
        }

        changeSubscribe()
    }

    /**
     * On success the state is rebuilt from scratch, so fields not passed here, such as the
     * selections and survey, take their default values.
     */
    private fun load() {
        launchIO(true) {
            runCatching { getProNoticeCommonInfo.invoke() }
                .onSuccessUI { proNoticeCommonInfo ->
                    state = ProNoticeMainState(
                        hasTrialPeriod = proNoticeCommonInfo.hasTrialPeriod,
                        subscriptionInfo = proNoticeCommonInfo.subscriptionInfo,
                        tariffs = proNoticeCommonInfo.tariffs
                    )
                }
                .onFailureUI {
                    addErrorAction(SimpleErrorAction)
                }
        }
    }

    internal fun changeSubscribe() {
        // Nothing happens without a subscription or a tariff id. The subscription id may be null
        // and is passed through as it is.
        state.subscriptionInfo.subscription?.let { subscription ->
            val subscriptionId: ProNoticeSubscriptionId? = subscription.id
            val tariffId = subscription.tariff?.id ?: return

            launchIO(true) {
                runCatching {
                    // The contract lists are read from state when the request runs, and read again
                    // on failure to build the OTP action.
                    proNoticeRepository.subscribeActivation(
                        subscriptionId = subscriptionId,
                        tariffId = tariffId,
                        enabledContracts = state.enableContractIds,
                        disabledContracts = state.disabledContractIds
                    )
                }
                    .onSuccessUI { showFinal(ProNoticeFinalType.CHANGE_CONTRACTS) }
                    .onFailureUI { error ->
                        when (error) {
                            is ApiError.OtpRequired,
                            is ApiError.OtpReissueDelay -> showChangeSubscribeOtp(
                                subscriptionId,
                                tariffId,
                                state.enableContractIds,
                                state.disabledContractIds
                            )
                            else -> addErrorAction(SimpleErrorAction)
                        }
                    }
            }
        }
    }

    private fun showChangeTariffOtp(subscriptionId: ProNoticeSubscriptionId, tariffId: ProNoticeTariffId) {
        // The ids are wrapped in a secure action, so the OTP screen can repeat the tariff change
        // after confirmation.
        val action = ProNoticeChangeTariffSecureAction(subscriptionId, tariffId)
        post(ProNoticeMainEvent.ShowChangeTariffOtp(action))
    }

    private fun showChangeSubscribeOtp(
        subscriptionId: ProNoticeSubscriptionId?,
        tariffId: ProNoticeTariffId,
        enabledContracts: List<ContractId>,
        disabledContracts: List<ContractId>
    ) {
        // The subscription id stays nullable here, matching what subscribeActivation received.
        val action = ProNoticeSubscribeSecureAction(subscriptionId, tariffId, enabledContracts, disabledContracts)
        post(ProNoticeMainEvent.ShowChangeSubscribeOtp(action))
    }

    internal fun showFinal(type: ProNoticeFinalType) {
        val contracts = state.subscriptionInfo.contracts

        // The final screen gets full contract objects, filtered from the subscription's contracts
        // by the enabled and disabled ids in state.
        val args = ProNoticeFinalArgs(
            type = type,
            enabledContracts = contracts.filter { state.enableContractIds.contains(it.id) },
            disabledContracts = contracts.filter { state.disabledContractIds.contains(it.id) },
            isCancelSubscription = state.isCancelSubscription
        )
        // The args are built before the state update below, so they reflect the request that was
        // just made.
        post(ProNoticeMainEvent.ShowFinal(args))

        // Оновлюємо список підключених договорів, котрий зберегли локально
        state = state.copy(
            selectedContracts = state.newSelectedContracts,
            newSelectedContracts = emptyList()
        )
    }

    /**
     * Turns each answer into a pair of the chosen answer and its custom value, the form
     * applyAnswers takes.
     */
    private fun List<ProNoticeIssueAnswer>.normalizedAnswers() = map { it.answer to it.customValue }

    private fun loadCancellationIssues() {
        launchIO(true) {
            // Uses a fixed survey id. On success the survey and its result are stored so
            // sendCancellationIssues can fill them in.
            runCatching { surveyRepository.getSurvey(SurveyId(75)) }
                .onSuccessUI { (survey, result) ->
                    state = state.copy(
                        survey = survey,
                        surveyResult = result
                    )
                    // This sheet only shows the survey; the cancellation itself waits for
                    // sendCancellationIssues.
                    post(ProNoticeMainEvent.ShowCancellationIssues(SubscriptionCancellationIssuesBottomSheetArgs(survey)))
                }
                .onFailureUI {
                    // If the survey cannot be loaded, the cancellation still goes ahead without
                    // it.
                    changeSubscribe()
                }
        }
    }
}
