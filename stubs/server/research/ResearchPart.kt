/*
 * The appointment service's part of the stand-in backend (ResearchApi, the appointment-service/
 * endpoints): the hour slots offered for user interviews, which of them are taken, and the client's
 * booking. A booked slot is no longer free; booking a taken slot answers APS-002. Seeded from
 * stubs/server/data/research.json.
 */
package stubs.server.research

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class ResearchPart(seedJson: String = seed("research.json")) : Part {
    private val seedData = JSONObject(seedJson)

    /** every offered slot ("yyyy-MM-ddTHH:mm:ss"), in time order */
    val slots: List<String> = seedData.getJSONArray("slots").let { a -> (0 until a.length()).map { a.getString(it) }.sorted() }

    /** slots taken by other clients */
    val takenByOthers: MutableSet<String> = seedData.getJSONArray("busy").let { a -> (0 until a.length()).mapTo(mutableSetOf()) { a.getString(it) } }

    /** the client's bookings: id to slot */
    val bookings = linkedMapOf<String, String>()
    private var nextId = 1

    fun isFree(slot: String) = slot in slots && slot !in takenByOthers && slot !in bookings.values

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        val base = "/appointment-service/appointment"
        if (!route.contains(base)) return null
        val tail = route.substringAfter(base).trim('/')
        return when {
            request.method == "GET" && tail.isEmpty() -> json(JSONArray().apply {
                bookings.forEach { (id, slot) -> put(JSONObject().put("id", id).put("appDate", slot)) }
            }.toString())

            request.method == "GET" && tail == "available-dates" -> json(JSONArray().apply {
                slots.forEach { put(JSONObject().put("date", it).put("status", if (isFree(it)) "AVAILABLE" else "BUSY")) }
            }.toString())

            request.method == "POST" && tail.isEmpty() -> book(id = null, slot = appDate(request))
            request.method == "PUT" && tail.isNotEmpty() -> book(id = tail, slot = appDate(request))
            request.method == "DELETE" && tail.isNotEmpty() ->
                if (bookings.remove(tail) != null) MockResponse().setResponseCode(200) else notFound(tail)
            else -> null
        }
    }

    private fun appDate(request: RecordedRequest) = JSONObject(request.body.readUtf8()).getString("appDate")

    private fun book(id: String?, slot: String): MockResponse {
        if (id != null && id !in bookings) return notFound(id)
        if (!isFree(slot)) {
            return json(422, """{"code":"APS-002","description":"Это время уже занято, выберите другое"}""")
        }
        bookings[id ?: "apt-${nextId++}"] = slot
        return MockResponse().setResponseCode(200)
    }

    private fun notFound(id: String) = json(404, """{"code":"NOT_FOUND","description":"No appointment $id"}""")
}
