/*
 * Identifier strings for onboarding image and text elements.
 */
package ru.zensabex.ui.compose.test

object OnboardingTags {

    const val imageOnboarding = "image_onboarding"

    const val textOnboarding = "text_onboarding"
}
