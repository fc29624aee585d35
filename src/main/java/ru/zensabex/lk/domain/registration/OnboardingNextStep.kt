/*
 * Outcomes deciding where onboarding goes next; Registration and Story carry the user-data source,
 * and Story also carries a story id.
 */
package ru.zensabex.lk.domain.registration

import ru.zensabex.lk.domain.interactor.registration.RegUserDataSource

sealed class OnboardingNextStep {
  class Registration(val source: RegUserDataSource) : OnboardingNextStep()
  class Story(val source: RegUserDataSource, val storyId: Long) : OnboardingNextStep()
  object Error : OnboardingNextStep()
  object PhoneAuth : OnboardingNextStep()
  object LoginAuth : OnboardingNextStep()
}
