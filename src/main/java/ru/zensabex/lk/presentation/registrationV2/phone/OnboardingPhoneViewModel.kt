/*
 * Drives the phone-number step of onboarding: the entered number lives in a view state seeded from
 * the form repository, is checked on the button click, and is then sent to an interactor on a
 * background coroutine. The resulting step is handled back on the main dispatcher, where it is
 * turned into events that the screen reacts to. The Registration and Story steps store a data
 * source in a field. That field is read later by toRegistration and onStoriesView, so those calls
 * only act as intended after such a step has arrived.
 */
package ru.zensabex.lk.presentation.registrationV2.phone

import ru.zensabex.core.domain.model.stories.StoryId
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.core.domain.value_object.createMobilePhone
import ru.zensabex.lk.LL
import ru.zensabex.lk.analytics.flow.OnBoardingAnalyticsFlow
import ru.zensabex.lk.analytics.flow.RegistrationFlow
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSource
import ru.zensabex.lk.domain.registration.GetOnboardingNextStepInteractor
import ru.zensabex.lk.domain.registration.GetRegProductInteractor
import ru.zensabex.lk.domain.registration.OnboardingNextStep
import ru.zensabex.lk.domain.repository.FormRepository
import ru.zensabex.lk.domain.repository.getPhone
import ru.zensabex.lk.presentation.stories.StoriesArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.delegate

/**
 * Every dependency defaults to a lookup in Koin, so the screen can build this without arguments,
 * while tests can pass their own instances.
 */
class OnboardingPhoneViewModel(
    formRepository: FormRepository = KoinJavaComponent.get(FormRepository::class.java, null),
    private val getOnboardingNextStepInteractor: GetOnboardingNextStepInteractor =
        KoinJavaComponent.get(GetOnboardingNextStepInteractor::class.java, null),
    private val regAnalytics: RegistrationFlow = KoinJavaComponent.get(RegistrationFlow::class.java, null),
    private val analytics: OnBoardingAnalyticsFlow = KoinJavaComponent.get(OnBoardingAnalyticsFlow::class.java, null),
    private val userContext: UserContext = KoinJavaComponent.get(UserContext::class.java, null),
    private val getRegProductInteractor: GetRegProductInteractor =
        KoinJavaComponent.get(GetRegProductInteractor::class.java, null),
) : BaseViewModel<OnboardingPhoneEvent>() {

    private val _viewState: NotNullMutableLiveData<OnboardingPhoneViewState> = NotNullMutableLiveData(
        OnboardingPhoneViewState(
            formRepository.getPhone()
        )
    )

    /**
     * Observers get no new emission when an update equals the previous state, so repeated
     * identical writes do not redraw the screen.
     */
    val viewState: LiveData<OnboardingPhoneViewState> = Transformations.distinctUntilChanged(_viewState)

    private var state by _viewState.delegate()

    /**
     * Stays null until a Registration or Story step is handled.
     */
    private var source: RegUserDataSource? = null

    override val logger: ErrorLogger
        get() = createErrorLogger()

    init {
        analytics.onBoardingStep1PhoneShow()
    }

    fun onButtonClick() {
        analytics.onOnboardingNextClick()
        // A null result means the text is not an acceptable mobile number, and the interactor is
        // not called.
        val phoneNumber = createMobilePhone(state.phoneNumber)
        if(phoneNumber == null) {
            showPhoneError(LL.reg_step_1_phone_invalid)
        } else {
            nextStep(phoneNumber)
        }
    }

    fun onDisclaimerClick(url: String?) {
        // A missing link is ignored rather than posted.
        url ?: return
        post(OnboardingPhoneEvent.ShowDisclaimer(url))
    }

    fun onPhoneChange(phone: String) {
        state = state.copy(phoneNumber = phone)
    }

    private fun showPhoneError(message: String) {
        state = state.updateErrorMessage(message)
        // The error is hidden again after two seconds
        viewModelScope.launch {
            delay(2000)
            state = state.updateErrorMessage(null)
        }
    }

    /**
     * Runs through launchIO with the progress indicator shown, and returns the Job so callers
     * could cancel it.
     */
    private fun nextStep(phone: MobilePhone): Job = launchIO(showProgress = true) {
        regAnalytics.onFirstStepContinueClick()
        val result = runCatching {
            getOnboardingNextStepInteractor(phone)
        }
        result.onFailure {
            // A cancelled request is neither logged nor shown to the user.
            if(it is CancellationException) return@onFailure
            logError(it)
            // The interactor runs off the main thread, so UI updates are moved back to Main.
            viewModelScope.launch(Dispatchers.Main) {
                showErrorMessage()
            }
        }
        // onSuccess does nothing for a failed result, so only one of this launch and the failure
        // branch acts on any request.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { step ->
                analytics.onNextStep(step)
                when(step) {
                    is OnboardingNextStep.LoginAuth -> {
                        // A login-based sign-in must not carry the phone number forward.
                        userContext.phone = null
                        post(OnboardingPhoneEvent.AuthByLogin)
                    }
                    is OnboardingNextStep.PhoneAuth -> {
                        // The phone is stored and any login is cleared, so the user context names
                        // only one credential.
                        userContext.phone = phone
                        userContext.login = null
                        post(OnboardingPhoneEvent.AuthByPhone(phone))
                    }
                    is OnboardingNextStep.Registration -> {
                        // Registration does not navigate yet: the source is saved and push
                        // permission is requested first.
                        checkPushPermission(step.source)
                    }
                    is OnboardingNextStep.Story -> {
                        showStory(step.source, step.storyId)
                    }
                    is OnboardingNextStep.Error -> {
                        showErrorMessage(LL.reg_step_1_phone_dummy)
                    }
                }
            }
        }
    }

    private fun checkPushPermission(source: RegUserDataSource) {
        this.source = source
        post(OnboardingPhoneEvent.RequestPushPermission)
    }

    fun toRegistration() {
        // If no step has set source yet, the null value falls to the else branch and offers the
        // registration methods.
        when(source) {
            RegUserDataSource.SCANNER -> {
                post(OnboardingPhoneEvent.ShowPassportScannerAlert)
            }

            RegUserDataSource.PICKER -> {
                post(OnboardingPhoneEvent.RegMethodOffer)
            }

            RegUserDataSource.MANUAL -> {
                // Manual registration needs the product to be loaded before its event can be
                // built.
                withProduct {
                    OnboardingPhoneEvent.Registration(it)
                }
            }

            else -> {
                post(OnboardingPhoneEvent.RegMethodOffer)
            }
        }
    }

    private fun showStory(source: RegUserDataSource, storyId: Long) {
        this.source = source
        val feed = StoriesArgs.CustomFeed(StoryId(storyId))
        post(OnboardingPhoneEvent.ShowStory(feed))
    }

    fun onStoriesView() {
        // Once the story has been viewed, the flow continues to the push permission request with
        // the saved source. It does nothing when no source is stored.
        source?.let {
            checkPushPermission(it)
        }
    }

    fun onPassportBottomSheetConfirm(isSuccess: Boolean) {
        // A failed or dismissed passport sheet posts nothing.
        if(isSuccess.not()) return
        post(OnboardingPhoneEvent.AttachDocs)
    }

    /**
     * Uses the same error handling as nextStep. The builder is only called with a successfully
     * loaded product, and its event is posted on Main.
     */
    private fun withProduct(eventBuilder: (PresignProduct) -> OnboardingPhoneEvent) {
        launchIO(showProgress = true) {
            val result = runCatching {
                getRegProductInteractor()
            }
            result.onFailure {
                if(it is CancellationException) return@onFailure
                logError(it)
                viewModelScope.launch(Dispatchers.Main) {
                    showErrorMessage()
                }
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { product ->
                    post(eventBuilder(product))
                }
            }
        }
    }

}
