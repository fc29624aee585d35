/*
 * Stand-in for the stories service (stories, stories/{id}/review) and the app-rating reviews (mobile-app-reviews).
 * The stories are seeded from stubs/server/data/stories.json and kept in memory; a review sets a story's view date,
 * favourite and like flags to what it carries (a missing one is left as it was). A list asked for by storyIds
 * holds only those. Each rating sent is kept, in order, in [reviews].
 */
package stubs.server.stories

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class StoriesPart(seedJson: String = seed("stories.json")) : Part {
    /** storyId -> the story as the client sees it now */
    val stories = Json.parseToJsonElement(seedJson).jsonObject.getValue("stories").jsonArray
        .associateTo(linkedMapOf()) { it.jsonObject.getValue("storyId").jsonPrimitive.content.toLong() to it.jsonObject }

    /** the app ratings sent, each as its request body */
    val reviews = mutableListOf<JsonObject>()

    private val review = Regex("/stories/(\\d+)/review")

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        return when {
            request.method == "GET" && route == "/stories" -> {
                val ids = request.requestUrl?.queryParameter("storyIds")?.split(',')?.map { it.trim().toLong() }
                json(JsonArray(stories.filterKeys { ids == null || it in ids }.values.toList()).toString())
            }
            request.method == "POST" && review.matches(route) -> {
                val id = review.matchEntire(route)!!.groupValues[1].toLong()
                val story = stories[id] ?: return json(404, """{"code":"NOT_FOUND","message":"No story $id"}""")
                val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject.filterValues { it != JsonNull }
                stories[id] = JsonObject(story + body)
                MockResponse().setResponseCode(200)
            }
            request.method == "POST" && route == "/mobile-app-reviews" -> {
                reviews += Json.parseToJsonElement(request.body.readUtf8()).jsonObject
                MockResponse().setResponseCode(200)
            }
            else -> null
        }
    }
}
