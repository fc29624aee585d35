/*
 * One-shot commands from the survey logic to its screen: open the intro or final step, close, rate
 * the app, hide the keyboard, show a validation error or open a URL.
 */
package ru.zensabex.survey.presentation.survey

import android.net.Uri

import ru.zensabex.core.domain.model.survey.SurveyFinal
import ru.zensabex.core.domain.model.survey.SurveyId
import ru.zensabex.core.domain.model.survey.SurveyIntro
import ru.zensabex.data.survey.domain.SurveyValidationError

sealed class SurveyEvent {
    class ToIntro(val intro: SurveyIntro) : SurveyEvent()
    class ToFinal(val data: SurveyFinal, val id: SurveyId) : SurveyEvent()
    object Close : SurveyEvent()
    object RateApp : SurveyEvent()
    object HideKeyboard : SurveyEvent()
    class ShowError(val error: SurveyValidationError) : SurveyEvent()
    class ShowUrl(val url: Uri) : SurveyEvent()
}
