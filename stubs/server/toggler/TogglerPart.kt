/*
 * The backend's feature switches (TogglerApi `investor-service/special/feature`): GET answers the names of the
 * features switched on, a set seeded from stubs/server/data/features.json that a test may change.
 */
package stubs.server.toggler

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed
import java.util.concurrent.CopyOnWriteArraySet

class TogglerPart(seedJson: String = seed("features.json")) : Part {

    /** the names of the features switched on */
    val enabled: MutableSet<String> = JSONObject(seedJson).getJSONArray("enabled").let { array ->
        CopyOnWriteArraySet(List(array.length()) { array.getString(it) })
    }

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method != "GET" || !request.route.endsWith("/investor-service/special/feature")) return null
        return json(JSONArray(enabled.toList()).toString())
    }
}
