/*
 * Closed set of onboarding phone screen events; because the class is sealed, a when over it can
 * cover every case without an else branch.
 */
package ru.zensabex.lk.presentation.registrationV2.phone

import ru.zensabex.core.domain.model.registration.PresignProduct
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.presentation.stories.StoriesArgs

sealed class OnboardingPhoneEvent {
    class AuthByPhone(
        val phone: MobilePhone
    ) : OnboardingPhoneEvent()

    /**
     * Object cases hold no data and are single shared instances, while class cases such as
     * AuthByPhone carry a payload.
     */
    object AuthByLogin : OnboardingPhoneEvent()

    class Registration(
        val product: PresignProduct
    ) : OnboardingPhoneEvent()

    class ShowDisclaimer(
        val url: String
    ) : OnboardingPhoneEvent()

    class ShowStory(
        val args: StoriesArgs
    ) : OnboardingPhoneEvent()

    object RegMethodOffer : OnboardingPhoneEvent()

    object RequestPushPermission : OnboardingPhoneEvent()

    object AttachDocs : OnboardingPhoneEvent()

    object ShowPassportScannerAlert : OnboardingPhoneEvent()
}
