/*
 * Wraps the user context's first-launch flag and reports onboarding as due at most once for each
 * detector instance.
 */
package ru.zensabex.lk.domain

class FirstStartAppDetector(
    private val userContext: UserContext
) {
    private var onboardingShown = false

    val isFirstLaunch: Boolean
        get() = userContext.isFirstLaunch

    val shouldShowOnboarding: Boolean
        get() {
            if (!onboardingShown && isFirstLaunch) {
                // Set before returning, so later reads give false.
                onboardingShown = true
                return true
            }
            return false
        }
}
