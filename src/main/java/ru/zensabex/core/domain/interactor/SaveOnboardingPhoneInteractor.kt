/*
 * Contract for saving a mobile phone given during onboarding, as a suspend call.
 */
package ru.zensabex.core.domain.interactor

import ru.zensabex.core.domain.value_object.MobilePhone

interface SaveOnboardingPhoneInteractor {
    suspend operator fun invoke(phone: MobilePhone)
}
