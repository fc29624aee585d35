/*
 * Survey action that keeps its raw string: a parsed deeplink plus its source text, or a web URL
 * that is its own raw value.
 */
package ru.zensabex.core.domain.model.survey

import java.io.Serializable

import ru.zensabex.core.domain.model.actions.DeeplinkAction

sealed class SurveyAction(val raw: String) : Serializable {
    class Deeplink(val action: DeeplinkAction, raw: String) : SurveyAction(raw)
    class WebUrl(val action: String) : SurveyAction(action)
}
