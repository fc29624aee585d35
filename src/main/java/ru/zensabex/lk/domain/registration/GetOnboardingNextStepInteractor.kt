/*
 * Picks the next onboarding screen for an entered phone. It saves the phone, asks the registration
 * repository for the phone's status, and maps a shared or existing number to login or phone auth.
 * A new client whose isValid is false gets Error. Other new clients take the guest path, which
 * loads the registration product, its user data source and, if several gates pass, an unviewed
 * registration story.
 */
package ru.zensabex.lk.domain.registration

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.interactor.SaveOnboardingPhoneInteractor
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.LL
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.domain.config.ConfigProvider
import ru.zensabex.lk.domain.interactor.registration.RegUserDataSourceInteractor
import ru.zensabex.lk.domain.repository.RegistrationRepository
import ru.zensabex.lk.domain.repository.StoriesRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler
import ru.zensabex.ui.registrationStoryId

/**
 * Each dependency defaults to a Koin lookup at construction, so Koin must be started unless every
 * argument is passed in.
 */
class GetOnboardingNextStepInteractor(
    private val configProvider: ConfigProvider = KoinJavaComponent.get(ConfigProvider::class.java, null),
    private val registrationRepository: RegistrationRepository = KoinJavaComponent.get(RegistrationRepository::class.java, null),
    private val getRegProductInteractor: GetRegProductInteractor = KoinJavaComponent.get(GetRegProductInteractor::class.java, null),
    private val regUserDataSourceInteractor: RegUserDataSourceInteractor = KoinJavaComponent.get(RegUserDataSourceInteractor::class.java, null),
    private val saveOnboardingPhoneInteractor: SaveOnboardingPhoneInteractor = KoinJavaComponent.get(SaveOnboardingPhoneInteractor::class.java, null),
    private val toggler: FeatureToggler = KoinJavaComponent.get(FeatureToggler::class.java, null),
    private val storiesRepository: StoriesRepository = KoinJavaComponent.get(StoriesRepository::class.java, null),
) {

    suspend operator fun invoke(phone: MobilePhone): OnboardingNextStep {
        // save the phone for the onboarding flow
        saveOnboardingPhoneInteractor(phone)

        val phoneStatus = registrationRepository.getPhoneState(phone)
        when (phoneStatus) {
            ClientPhoneStatus.MultipleUsers -> {
                // several users share the phone, go to login auth

                return OnboardingNextStep.LoginAuth
            }
            is ClientPhoneStatus.SingleUser -> {
                // Only true selects PhoneAuth; false and null both fall back to LoginAuth.
                val authValid = phoneStatus.isValid

                return if (authValid == true) {
                    // phone ready for login
                    OnboardingNextStep.PhoneAuth
                } else {
                    OnboardingNextStep.LoginAuth
                }
            }
            is ClientPhoneStatus.NewClient -> {
                // Only an explicit false ends in Error; null and true fall through to the guest
                // step.
                if (phoneStatus.isValid == false) {
                    return OnboardingNextStep.Error
                }

            }
        }

        // Reached only for NewClient, since the other branches return.
        return getGuestStep()
    }

    private suspend fun getGuestStep(): OnboardingNextStep {
        val product = getRegProductInteractor()
        val userDataSource = regUserDataSourceInteractor(product.id)
        val storyId = getStoryId()

        // Without a story, the flow goes straight to registration with the same data source.
        return if (storyId == null) {
            OnboardingNextStep.Registration(userDataSource)
        } else {
            OnboardingNextStep.Story(userDataSource, storyId.id)
        }
    }

    /**
     * Returns null at the first failing gate: build flag, remote config, feature toggle, a set
     * registrationStoryId, a loaded story, then an unviewed story.
     */
    private suspend fun getStoryId(): StoryId? {
        if (!BuildInfo.showAnnoyingPromo) {
            return null
        }

        val config = configProvider.get()
        if (!config.showRegistrationStory) {
            return null
        }

        if (!toggler.isEnabled(Feature.REGISTRATION_STORY)) {
            return null
        }

        val storyId = LL.registrationStoryId ?: return null

        // Any exception while loading stories is treated as no story, so registration still
        // proceeds.
        val stories = kotlin.runCatching { storiesRepository.getSpecialStories(listOf(storyId)) }.getOrNull()
        val story = stories?.firstOrNull() ?: return null

        // A story the user has already viewed is not shown again.
        if (story.viewDate != null) {
            return null
        }

        return story.id
    }

}
