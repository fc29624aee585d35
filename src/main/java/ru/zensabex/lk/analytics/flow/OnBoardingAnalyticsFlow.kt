/*
 * Sends the registration onboarding funnel events to the analytics transport as the phone screen
 * is shown, its next button is tapped, and the following step is resolved. Showing the phone
 * screen also notifies the registration flow.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.lk.domain.registration.OnboardingNextStep

/**
 * Отдельный аналитический поток для отслеживания регистрации.
 */
class OnBoardingAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val registrationFlow: RegistrationFlow
) {

    fun onBoardingStep1PhoneShow() {
        transport.send("af_funnel_mainscreen_telefon_show")
        registrationFlow.onFirstStepShow()
    }

    fun onOnboardingNextClick() {
        transport.send("af_funnel_mainscreen_telefon_click")
    }

    /**
     * Only a Registration result sends an event. Every other OnboardingNextStep variant falls into
     * the else branch and sends nothing.
     */
    fun onNextStep(step: OnboardingNextStep) {
        when (step) {
            is OnboardingNextStep.Registration -> {
                transport.send("af_funnel_idscreen_telefon_show")
            }
            else -> {
                // ignore
            }
        }
    }
}
