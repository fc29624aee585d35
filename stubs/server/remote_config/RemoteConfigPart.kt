/*
 * Stand-in for Firebase Remote Config's server, which can't be had here: GET remote-config answers the config's
 * key/values (each value a string, as Remote Config keeps them), seeded from stubs/server/data/remote_config.json. The
 * app's FirebaseRemoteConfig stand-in fetches and activates them.
 */
package stubs.server.remote_config

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class RemoteConfigPart(seedJson: String = seed("remote_config.json")) : Part {
    /** the config's values by key */
    private val entries = JSONObject(seedJson).getJSONObject("entries")

    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method != "GET" || request.route != "/remote-config") return null
        return json(JSONObject().put("entries", entries).toString())
    }
}
