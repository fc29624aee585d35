/*
 * Screen state holding the one intro the screen renders.
 */
package ru.zensabex.survey.presentation.intro

import ru.zensabex.core.domain.model.survey.SurveyIntro

data class SurveyIntroState(val surveyIntro: SurveyIntro)
