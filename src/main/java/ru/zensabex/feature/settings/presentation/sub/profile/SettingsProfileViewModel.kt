/*
 * Drives the profile settings screen by building one view state from investor data, email
 * verification status, scope availability and a phone-change toggle, then refreshing risk profile,
 * qualification, email status and pending operations as separate background loads. Each partial
 * loader copies the current state and drops its result when no state exists yet, so the full load
 * must succeed first; it triggers the partial loads itself. Partial failures register retry
 * actions, which onRetryAction routes back to the matching loader. Click handlers post navigation
 * or bottom-sheet events, and some are gated on scope availability.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import ru.zensabex.core.domain.model.risk_profile.RiskProfileId
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.user.showPromoBottom
import ru.zensabex.core.domain.repository.InvestorInfoRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.network.humanErrorMessage
import ru.zensabex.data.qualification.domain.interactor.GetQualificationInteractor
import ru.zensabex.data.risk_profile.domain.interactor.GetRiskProfileInteractor
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.feature.settings.analytics.SettingsFlow
import ru.zensabex.feature.settings.presentation.sub.profile.SettingsProfileViewEvent.*
import ru.zensabex.iad.domain.ChangeContactsRepository
import ru.zensabex.iad.domain.interactor.ChangeDataOperationInteractor
import ru.zensabex.iad.domain.interactor.GetEmailPromoInteractor
import ru.zensabex.iad.domain.interactor.GetIadAvailableInteractor
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Each dependency defaults to a Koin lookup, so all of them can also be passed in directly.
 */
internal class SettingsProfileViewModel(
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val investorInfoRepository: InvestorInfoRepository = KoinJavaComponent.get(InvestorInfoRepository::class.java),
    private val changeDataOperationInteractor: ChangeDataOperationInteractor = KoinJavaComponent.get(ChangeDataOperationInteractor::class.java),
    private val changeContactsRepository: ChangeContactsRepository = KoinJavaComponent.get(ChangeContactsRepository::class.java),
    private val getRiskProfileInteractor: GetRiskProfileInteractor = KoinJavaComponent.get(GetRiskProfileInteractor::class.java),
    private val qualificationInteractor: GetQualificationInteractor = KoinJavaComponent.get(GetQualificationInteractor::class.java),
    private val getEmailPromoInteractor: GetEmailPromoInteractor = KoinJavaComponent.get(GetEmailPromoInteractor::class.java),
    private val settingsFlow: SettingsFlow = KoinJavaComponent.get(SettingsFlow::class.java),
    private val scopeStrategy: ScopeStrategy = KoinJavaComponent.get(ScopeStrategy::class.java),
    private val getIadAvailableInteractor: GetIadAvailableInteractor = KoinJavaComponent.get(GetIadAvailableInteractor::class.java),
    private val toggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java),
) : BaseViewModel<SettingsProfileViewEvent>() {
    private val _viewState = MutableLiveData<SettingsProfileViewState>()
    /**
     * Reads and writes of state go through _viewState, so every assignment reaches viewState
     * observers.
     */
    private var state by _viewState.delegate()

    val viewState: LiveData<SettingsProfileViewState> = _viewState

    /**
     * A new logger is built on every access.
     */
    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    /**
     * Only the three retry actions below trigger a reload. Any other action is left to the base
     * class.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            QualError -> loadRiskAndQual()
            EmailError -> loadEmailInfo()
            HistoryError -> loadOperationProcessing()
        }
    }

    /**
     * Loading starts as soon as the view model is created.
     */
    init {
        loadAll()
    }

    /**
     * The phone is part of the investor info, so a phone change reloads the whole state, not one
     * part.
     */
    fun onPhoneUpdated() = loadAll()

    /**
     * The three loads launch independently with no ordering between them. Each one skips its
     * update if no state exists.
     */
    fun silentRefresh() {
        loadOperationProcessing()
        loadRiskAndQual()
        loadEmailInfo()
    }

    /**
     * Example: if getEmailPromoInteractor returns null, isEmailEditable is false and no promo is
     * shown. Any exception in these steps leaves the state unset and shows an error message.
     */
    private fun loadAll() = launchIO {
        runCatching {
            val info = investorInfoRepository.getInvestorInfo()

            val emailVerificationStatus = getEmailPromoInteractor()
            val iadScopeAvailable = getIadAvailableInteractor()
            val changePhoneEnabled = toggler.isEnabled(Feature.CHANGE_PHONE)
            SettingsProfileViewState(
                investor = info,
                iadScopeAvailable = iadScopeAvailable,
                isPhoneEditable = changePhoneEnabled,
                isEmailEditable = emailVerificationStatus != null,
                emailVerificationStatus = emailVerificationStatus
            )
        }.onSuccessUI {
            state = it

            // This runs after state is set, because the partial loaders copy the existing state.
            silentRefresh()

            // A null status makes the safe call yield null, which is not true, so no promo is
            // posted.
            if (it.emailVerificationStatus?.showPromoBottom() == true) {
                post(ShowEmailBottomPromo(it.investor.email.orEmpty()))
            }
        }.onFailureUI {
            showErrorMessage()
        }
    }

    private fun loadRiskAndQual() = launchIO {
        // Both calls run one after the other inside one runCatching. If either fails, neither
        // result is applied and a single QualError is added.
        runCatching { getRiskProfileInteractor() to qualificationInteractor() }
            .onSuccessUI {
                _viewState.value?.run {
                    this@SettingsProfileViewModel.state = copy(
                        riskState = it.first,
                        qualState = it.second
                    )
                    // riskTitle stays null when the profile is not the RiskProfile subtype.
                    val riskTitle = (it.first as? InvestorRiskProfile.RiskProfile)?.riskProfileId
                    settingsFlow.onProfileWithRiskShowed(it.first.qualified, riskTitle)
                }
            }
            .onFailureUI {
                addErrorAction(QualError)
            }
    }

    private fun loadEmailInfo() = launchIO {
        runCatching { getEmailPromoInteractor() }
            .onSuccessUI {
                _viewState.value?.run {
                    this@SettingsProfileViewModel.state = copy(emailVerificationStatus = it)
                }
            }
            .onFailureUI {
                addErrorAction(EmailError)
            }
    }

    private fun loadOperationProcessing() = launchIO {
        runCatching { changeDataOperationInteractor() }
            .onSuccessUI {
                _viewState.value?.run {
                    this@SettingsProfileViewModel.state = copy(isOperationsProcessing = it)
                }
            }
            .onFailureUI {
                addErrorAction(HistoryError)
            }
    }

    fun onRiskProfileClicked() {
        // Nothing is posted until a risk state has loaded.
        state.riskState?.let {
            post(NavigateRiskProfile(it, false))
        }
    }

    fun onPhoneEditClick() {
        post(NavigateChangePhone(state.investor.phone))
    }

    fun onQualificationClicked() {
        post(NavigateToQualificationIntro)
    }

    fun navigateChangeIad() {
        ifScopeAvailable { post(NavigateIad) }
    }

    fun onEmailApplyClicked(secondaryTitle: Boolean = false) {
        // When the investor has no email, the click does nothing.
        state.investor.email?.let { mail ->
            launchIO(true) {
                runCatching { changeContactsRepository.confirmEmail() }
                    .onSuccessUI {
                        // secondaryTitle is true only when this is reached through
                        // onEmailVerifyAgainClicked.
                        post(ShowEmailPromoFinal(mail, secondaryTitle))
                    }
                    .onFailureUI { error ->
                        showErrorOrDefaultMessage(error.humanErrorMessage)
                    }
            }
        }
    }

    fun onEmailChangeClicked() {
        post(ShowEmailBottomEditor)
    }

    fun onAddressChangeClicked() {
        ifScopeAvailable { post(NavigateAddressChange) }
    }

    fun onTaxAndPublicOfficialChangeClicked() {
        ifScopeAvailable { post(NavigateTaxAndPublicOfficialChange) }
    }

    fun onEmailVerifyClicked() {
        // A missing email is passed as an empty string.
        post(ShowEmailBottomPromo(state.investor.email.orEmpty()))
    }

    fun onEmailVerifyAgainClicked() {
        onEmailApplyClicked(true)
    }

    /**
     * Runs the action when scope is available, otherwise shows the blocked-scope sheet. The else
     * branch's condition is always true when it is reached.
     */
    private fun ifScopeAvailable(action: () -> Unit) {
        if (state.iadScopeAvailable) action()
        else if (!state.iadScopeAvailable) post(ShowScopeBlockedBottom)
    }
}
