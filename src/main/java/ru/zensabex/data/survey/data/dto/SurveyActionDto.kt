/*
 * Converts between the domain SurveyAction and its action-and-url wire form: the secondary
 * constructor encodes, and convert decodes.
 */
package ru.zensabex.data.survey.data.dto

import ru.zensabex.core.domain.model.survey.SurveyAction
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.safeConvertDeeplinkAction

class SurveyActionDto(
    val action: String?,
    val url: String?,
) : Dto<SurveyAction?> {

    /**
     * Every SurveyAction other than Deeplink is written as web_view.
     */
    constructor (surveyAction: SurveyAction) : this(
        action = if (surveyAction is SurveyAction.Deeplink) "deeplink" else "web_view",
        url = surveyAction.raw,
    )

    override fun convert(): SurveyAction? {
        // A null or blank url yields null whatever the action is.
        return if (url.isNullOrBlank()) {
            null
        } else {
            if (action == "deeplink") {
                // A null from safeConvertDeeplinkAction makes the whole result null, with no
                // fallback to WebUrl.
                url.safeConvertDeeplinkAction()?.let { action ->
                    SurveyAction.Deeplink(
                        action = action,
                        raw = url,
                    )
                }
            } else if (action == "web_view") {
                SurveyAction.WebUrl(action = url)
            } else {
                null
            }
        }
    }
}
