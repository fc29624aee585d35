/*
 * The survey service's part of the stand-in backend (SurveyApi, the survey-service/ endpoints): the
 * surveys offered to the client, the answers the client saved for each (sent back marked as the
 * user's answers, so a survey resumes where it was left) and whether it was finished. Seeded from
 * stubs/server/data/survey.json.
 */
package stubs.server.survey

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class SurveyPart(seedJson: String = seed("survey.json")) : Part {
    private val seedData = JSONObject(seedJson)
    private val surveys: List<JSONObject> = seedData.getJSONArray("surveys").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }

    /** the answers last saved for each survey: entries of questionId, answerId, customAnswer, isEnd */
    val answers = mutableMapOf<Long, List<JSONObject>>()

    /** surveys the client finished */
    val finished = mutableSetOf<Long>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (!route.contains("/survey-service/survey")) return null
        val id = route.substringAfter("/survey-service/survey").trim('/').toLongOrNull()
        return when {
            request.method == "GET" && id == null -> json(JSONObject().put("surveys", JSONArray(surveys.filter { it.getLong("id") !in finished }.map(::withAnswers))).toString())
            request.method == "GET" -> surveys.firstOrNull { it.getLong("id") == id }
                ?.let { json(JSONObject().put("surveys", JSONArray().put(withAnswers(it))).toString()) }
                ?: notFound(id!!)
            request.method == "POST" && id != null -> {
                if (surveys.none { it.getLong("id") == id }) return notFound(id)
                val sent = JSONObject(request.body.readUtf8()).getJSONArray("userAnswers")
                val list = (0 until sent.length()).map { sent.getJSONObject(it) }
                answers[id] = list
                if (list.any { it.optBoolean("isEnd") }) finished += id
                json(seedData.getJSONObject("final").toString())
            }
            else -> null
        }
    }

    /** The survey with the saved answers marked as the user's, carrying their custom text. */
    private fun withAnswers(survey: JSONObject): JSONObject {
        val saved = answers[survey.getLong("id")].orEmpty()
        val copy = JSONObject(survey.toString())
        val questions = copy.getJSONArray("questions")
        for (q in 0 until questions.length()) {
            val options = questions.getJSONObject(q).getJSONArray("answers")
            for (a in 0 until options.length()) {
                val option = options.getJSONObject(a)
                val entry = saved.firstOrNull { it.getLong("answerId") == option.getLong("id") } ?: continue
                option.put("isUserAnswer", true)
                if (!entry.isNull("customAnswer")) option.put("customAnswer", entry.getString("customAnswer"))
            }
        }
        return copy
    }

    private fun notFound(id: Long) = json(404, """{"code":"NOT_FOUND","description":"No survey $id"}""")
}
