/*
 * Analytics event sent once the passport form is filled in, carrying the passport fields and INN
 * as given.
 */
package ru.zensabex.lk.domain.model.crm_events

import org.json.JSONObject

class PassportFormFilledEvent(
    isTrusted: Boolean,
    private val series: String,
    private val birthDate: String,
    private val birthPlace: String,
    private val issuedBy: String,
    private val issueDate: String,
    private val issueId: String,
    private val inn: String
) : Event(
    id = if (isTrusted) "esiaPartTwo" else "smevPartTwo"
) {

    override val data: JSONObject get() =
        JSONObject().apply {
            put("series", series)
            put("birthDate", birthDate)
            put("birthPlace", birthPlace)
            put("issuedBy", issuedBy)
            put("issueDate", issueDate)
            put("issueId", issueId)
            put("inn", inn)
        }
}
