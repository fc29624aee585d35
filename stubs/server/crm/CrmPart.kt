/*
 * Stand-in for the backend's CRM intake (Api `crmevents`): each event the app posts is kept with its type and
 * body; the answer names the CRM client the event belongs to, the one it already carries or a new one.
 */
package stubs.server.crm

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import java.util.concurrent.CopyOnWriteArrayList

class CrmPart : Part {
    /** one received event: its type and its body */
    class Received(val type: String, val body: JSONObject)

    /** what the app has posted, in order */
    val received = CopyOnWriteArrayList<Received>()

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.route != "/crmevents" || request.method != "POST") return null
        val type = request.requestUrl?.queryParameter("eventTypeId")
            ?: return json(400, """{"code":"INVALID","message":"eventTypeId"}""")
        val body = JSONObject(request.body.readUtf8())
        received += Received(type, body)
        val crmId = body.optString("crmId").ifEmpty { "crm-${received.size}" }
        return json(JSONObject().put("crmId", crmId).toString())
    }
}
