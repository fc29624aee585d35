/*
 * The two outcomes a user can choose on the intro screen.
 */
package ru.zensabex.survey.presentation.intro

sealed class SurveyIntroEvent {
    object Close : SurveyIntroEvent()

    object SuccessClose : SurveyIntroEvent()
}
