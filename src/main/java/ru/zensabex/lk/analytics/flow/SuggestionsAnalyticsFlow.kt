/*
 * Sends the personal or the default suggestion-detail screen event, chosen by isPersonal, with no
 * parameters.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.data.analytics.transport.AnalyticsTransport

class SuggestionsAnalyticsFlow(
    private val transport: AnalyticsTransport
) {

    fun onDefaultSuggestionDetailShow(isPersonal: Boolean) {
        val event = if (isPersonal) {
            "af_cabinet_personal_scrn"
        } else {
            "af_cabinet_default_scrn"
        }
        transport.send(event)
    }

}
