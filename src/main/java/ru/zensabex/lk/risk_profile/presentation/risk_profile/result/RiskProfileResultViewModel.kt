/*
 * Shows the outcome of a risk-profile questionnaire. On creation and on each retry it reloads the
 * investor profile, plus a product when the args carry a product id, and publishes both as one
 * view state on the main thread. Each button handler reads that state, reports an analytics event
 * through RiskProfileFlow and posts a one-shot view event: OTP signing, re-running the quests, the
 * disclaimer or a PDF link. An OTP result then picks between the success screen and buying the
 * product. The handlers read the state set by a successful load.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.result

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.disclaimer.DisclaimerId
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.portfolio.ShortClientProduct
import ru.zensabex.core.domain.model.product.SpecProductId
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.data.risk_profile.analytics.RiskProfileFlow
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Every dependency except args defaults to a Koin lookup, so a caller may pass its own instances
 * instead.
 */
internal class RiskProfileResultViewModel(
    private val args: RiskProfileResultArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),

    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),

    private val riskProfileFlow: RiskProfileFlow = KoinJavaComponent.get(RiskProfileFlow::class.java),

    private val riskProfileRepository: RiskProfileRepository = KoinJavaComponent.get(RiskProfileRepository::class.java)
) : BaseViewModel<RiskProfileResultViewEvent>() {

    /**
     * A new logger is built from the builder on every access, bound to this view model.
     */
    override val logger: BaseViewModel.ErrorLogger
        get() = errorLoggerBuilder.build(this)


    // View state.
    private val _viewState : MutableLiveData<RiskProfileResultViewState> = MutableLiveData()
    /**
     * Assigning state is what publishes a new value through _viewState, and the handlers read it
     * back the same way.
     */
    private var state by delegate(_viewState)

    val viewState: LiveData<RiskProfileResultViewState> = _viewState


    init {

        // Loading starts as soon as the view model is constructed.
        loadAll()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        // A retry repeats the whole load, both profile and product.
        loadAll()
    }

    private fun loadAll() {

        launchIO(showProgress = true) {

            // Both calls share one runCatching, so if either fails the whole pair fails and
            // nothing is shown.
            val result = runCatching {

                // forceReload is true so the screen gets the just-completed questionnaire result.
                val riskProfile = riskProfileRepository.getInvestorProfile(forceReload = true)

                // With no productId the product stays null, and onApplyClicked then takes the
                // plain risk-profile signing path.
                val product = args.productId?.let { adsRepository.getFullAdsProduct(it) }

                riskProfile to product
            }

            with(viewModelScope) {

                // The block runs on the IO dispatcher, so the state change and error action are
                // switched to Main.
                launch(Dispatchers.Main) {

                    result.onSuccess { (riskProfile, product) ->

                        val noSignedProfile = riskProfile.noSignedProfile

                        // Without an unsigned profile there is nothing to show or sign, so this
                        // case is logged and handled like a failed load with a retry action.
                        if (noSignedProfile == null) {

                            logError(IllegalStateException("wanted noSignedProfile, but it's null"))

                            addErrorAction(SimpleErrorAction)

                        } else {

                            state = RiskProfileResultViewState(riskProfile, product)

                            // riskProfileId is passed only when the profile is the
                            // InvestorRiskProfile.RiskProfile subtype, otherwise null.
                            riskProfileFlow.onRiskProfileDetailsShowed(
                                isQual = riskProfile.qualified,
                                riskProfileId = (riskProfile as? InvestorRiskProfile.RiskProfile)?.riskProfileId,
                                noSignedRiskProfileId = noSignedProfile.riskProfileId
                            )
                        }
                    }
                }
            }

            // Coroutine cancellation, for example when the scope is cleared, is neither logged nor
            // shown to the user.
            result.onFailure { lastError ->
                if (lastError !is CancellationException) {
                    logError(lastError)
                    with(viewModelScope) {
                        launch(Dispatchers.Main) {
                            if (result.isFailure) {
                                addErrorAction(SimpleErrorAction)
                            }
                        }
                    }
                }
            }
        }
    }

    fun onApplyClicked() {

        riskProfileFlow.onRiskProfileDetailsSurveyCode(
            isQual = state.qualified,
            riskProfileId = state.riskProfileId,
            noSignedRiskProfileId = state.noSignedProfile.riskProfileId
        )

        val product = state.product
        // Product signing needs all three: a strategyId, a loaded product and
        // productRiskProfileGood exactly true. For example, a strategyId with a loaded product but
        // productRiskProfileGood false or null falls through to the plain risk-profile action.
        if (args.strategyId != null && product != null && state.productRiskProfileGood == true) {
            SecureAction.ClientSignProductForRiskProfile(
                ads = product,
                questionnaireId = state.noSignedProfile.questionnaireId.id
            ).let { otpResult ->
                post(RiskProfileResultViewEvent.ShowOtp(otpResult))
            }
        } else {
            // The plain path signs only the questionnaire, carrying the qualified flag.
            SecureAction.RiskProfile(
                questionnaireId = state.noSignedProfile.questionnaireId.id,
                qualified = state.qualified
            ).let { otpResult ->
                post(RiskProfileResultViewEvent.ShowOtp(otpResult))
            }
        }
    }

    fun onRunAgainClicked() {

        riskProfileFlow.onRiskProfileDetailsResultAgain(
            isQual = state.qualified,
            riskProfileId = state.riskProfileId,
            noSignedRiskProfileId = state.noSignedProfile.riskProfileId
        )

        // The lambda parameter args shadows the class field, but strategyId is read from the class
        // args before the lambda runs.
        RiskProfileQuestsArgs(
            strategyId = args.strategyId
        ).let { args ->
            post(RiskProfileResultViewEvent.NavigateToQuests(args))
        }
    }

    fun onDisclaimerClicked() {

        riskProfileFlow.onRiskProfileDisclaimerClicked(
            isQual = state.qualified,
            riskProfileId = state.riskProfileId,
            noSignedRiskProfileId = state.noSignedProfile.riskProfileId
        )

        post(RiskProfileResultViewEvent.ShowDisclaimer(DisclaimerId.RiskProfile(state.qualified)))
    }

    fun onDownloadResultsClicked() {

        riskProfileFlow.onRiskProfilePdfClicked(
            isQual = state.qualified,
            riskProfileId = state.riskProfileId,
            noSignedRiskProfileId = state.noSignedProfile.riskProfileId
        )

        launchIO(showProgress = true) {

            val result = runCatching {
                // The document is requested for the unsigned profile's questionnaire id, read from
                // state at call time.
                riskProfileRepository.getRiskProfileDocument(questionnaireId = state.noSignedProfile.questionnaireId.id)
            }

            with(viewModelScope) {

                launch(Dispatchers.Main) {
                    // The returned uri is posted as a string URL for the view to open.
                    result.onSuccess { uri ->
                        uri.toString().let { url ->
                            post(RiskProfileResultViewEvent.ShowPdf(url))
                        }
                    }
                }
            }

            result.onFailure { lastError ->
                if (lastError !is CancellationException) {
                    logError(lastError)
                    with(viewModelScope) {
                        launch(Dispatchers.Main) {
                            if (result.isFailure) {
                                // A failed download shows a message rather than a retry action, so
                                // the loaded result stays on screen.
                                showErrorMessage()
                            }
                        }
                    }
                }
            }
        }
    }

    fun onOtpResult(result: OtpResult) {
        when(result) {
            is OtpResult.RiskProfileResult -> {
                post(RiskProfileResultViewEvent.NavigateToSuccess)
            }
            is OtpResult.ClientSignProductResult -> {

                // Without a loaded product the result is ignored and no navigation happens.
                val thisProduct  = state.product ?: return

                val product = ShortClientProduct(
                    productId = thisProduct.identifier,
                    specProductId = SpecProductId.from(thisProduct.identifier, result.request),
                    type = thisProduct.type,
                    displayName = thisProduct.displayName,
                    coloredImage = thisProduct.image
                )

                post(RiskProfileResultViewEvent.NavigateToBuy(
                    product = thisProduct,
                    shortClientProduct = product,
                    request = result.request
                ))
            }
            else -> { /* nothing */ }
        }
    }
}
