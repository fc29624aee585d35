/*
 * Defines the registrationStep2GosuslugiSuccess event, whose data getter builds a new JSON object
 * on every read from PersonInfo fields.
 */
package ru.zensabex.lk.domain.model.crm_events.reg

import org.json.JSONObject
import ru.zensabex.core.domain.PersonInfo
import ru.zensabex.lk.domain.model.crm_events.Event

class RegistrationStep2GosuslugiSuccessEvent(
    private val info: PersonInfo
) : Event(
    id = "registrationStep2GosuslugiSuccess"
) {

    override val data: JSONObject
        get() = JSONObject().apply {
            put("surname", info.lastName)
            put("name", info.firstName)
            put("middleName", info.middleName)
            // org.json drops a key whose put value is null, so with no passportId or produceDate
            // the payload omits those keys.
            put("numberPassport", info.passportId?.toString())
            put("code", info.departmentCode)
            put("issued", info.givenBy)
            put("datePassport", info.produceDate?.toString())
        }
}
