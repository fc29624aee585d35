@file:JvmName("SurveyModuleKt")

package ru.zensabex.survey.di

import androidx.fragment.app.Fragment

/**
 * Throws if the fragment is detached or the Application doesn't implement
 * SurveyDependencyProvider.
 */
fun Fragment.getDiModule(): SurveyModule {
    return (requireContext().applicationContext as SurveyDependencyProvider).surveyModule
}
