/*
 * Stand-in for the backend's education service (edu/client/...): courses made of modules, modules of lessons (text,
 * audio or video), lessons ending in a test, and a certificate for a finished course. It keeps the client's progress:
 * a started course or module, a lesson opened (POST lessons/{id}), each answer given (tests/answers) and each test
 * scored (POST tests). A lesson is done once opened, or, when it ends in a test, once that test is passed; an
 * introduction module (type 1) is done once started, any other when all its lessons are; a course when all its
 * modules are, and only then is its certificate issued. A test is passed when the share of right answers reaches
 * its passPercent; a failed test forgets its answers, so it is taken again. Seeded from stubs/server/data/education.json.
 */
package stubs.server.education

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import stubs.server.Part
import stubs.server.json
import stubs.server.route
import stubs.server.seed

class EducationPart(seedJson: String = seed("education.json")) : Part {
    private val state = Json.parseToJsonElement(seedJson).jsonObject
    private fun byId(key: String) = state.getValue(key).jsonArray.associateBy { it.jsonObject.getValue("id").jsonPrimitive.long }
        .mapValues { it.value.jsonObject }
    private val courses = byId("courses")
    private val modules = byId("modules")
    private val lessons = byId("lessons")
    private val tests = byId("tests")
    private val authors = state.getValue("authors").jsonObject

    val startedCourses = mutableSetOf<Long>()
    val startedModules = mutableSetOf<Long>()
    val openedLessons = mutableSetOf<Long>()
    /** testId -> questionId -> answerId, the answers given and not yet scored as failed */
    val answers = mutableMapOf<Long, MutableMap<Long, Long>>()
    val passedTests = mutableSetOf<Long>()
    /** courses whose certificate was downloaded */
    val issuedCertificates = mutableSetOf<Long>()

    @Synchronized
    override fun answer(request: RecordedRequest): MockResponse? {
        val route = request.route
        if (!route.startsWith("/edu/client/")) return null
        val parts = route.removePrefix("/edu/client/").split('/')
        val id = parts.getOrNull(1)?.toLongOrNull()
        return when {
            request.method == "GET" && route == "/edu/client/courses" -> json(coursesList().toString())
            parts[0] == "courses" && parts.getOrNull(2) == "certificate" -> certificate(id)
            request.method == "POST" && parts[0] == "courses" && id in courses -> started(startedCourses, id!!)
            parts[0] == "modules" && id in modules ->
                if (request.method == "POST") started(startedModules, id!!) else json(module(id!!, full = true).toString())
            parts[0] == "lessons" && id in lessons ->
                if (request.method == "POST") started(openedLessons, id!!) else json(lesson(id!!).toString())
            request.method == "GET" && parts[0] == "tests" && id in tests -> json(test(id!!).toString())
            request.method == "POST" && route == "/edu/client/tests/answers" -> giveAnswer(body(request))
            request.method == "POST" && route == "/edu/client/tests" -> score(body(request))
            else -> json(404, """{"code":"NOT_FOUND","message":"Не найдено"}""")
        }
    }

    private fun started(set: MutableSet<Long>, id: Long): MockResponse {
        set += id
        return MockResponse().setResponseCode(200)
    }

    private fun body(request: RecordedRequest) = Json.parseToJsonElement(request.body.readUtf8()).jsonObject

    private fun JsonObject.ids(key: String) = this[key]?.jsonArray?.map { it.jsonPrimitive.long }.orEmpty()
    private fun JsonObject.testId() = this["test"]?.jsonPrimitive?.long

    private fun lessonDone(id: Long) = id in openedLessons && lessons.getValue(id).testId().let { it == null || it in passedTests }
    private fun moduleLessons(id: Long) = modules.getValue(id).ids("lessons")
    private fun moduleDone(id: Long) =
        if (modules.getValue(id)["type"]?.jsonPrimitive?.int == 1) id in startedModules else moduleLessons(id).all(::lessonDone)
    private fun courseDone(id: Long) = courses.getValue(id).ids("modules").all(::moduleDone)

    private fun status(done: Boolean, begun: Boolean) = JsonPrimitive(if (done) "FINISHED" else if (begun) "STARTED" else "NOT_STARTED")

    private fun coursesList() = JsonObject(mapOf(
        "totalCount" to JsonPrimitive(courses.size),
        "finished" to JsonPrimitive(courses.keys.count(::courseDone)),
        "certificates" to JsonPrimitive(courses.keys.count(::courseDone)),
        "courses" to JsonArray(courses.keys.map(::course)),
    ))

    private fun course(id: Long): JsonObject {
        val seed = courses.getValue(id)
        val moduleIds = seed.ids("modules")
        val allLessons = moduleIds.flatMap(::moduleLessons)
        val done = courseDone(id)
        return JsonObject(seed + mapOf(
            "lessonsCount" to JsonPrimitive(allLessons.size),
            "progress" to JsonPrimitive(moduleIds.count(::moduleDone)),
            "progressPercent" to JsonPrimitive(if (allLessons.isEmpty()) 0 else allLessons.count(::lessonDone) * 100 / allLessons.size),
            "progressStatus" to status(done, id in startedCourses || moduleIds.any { it in startedModules } || allLessons.any { it in openedLessons }),
            "certificateAvailable" to JsonPrimitive(done),
            "modules" to JsonArray(moduleIds.map { module(it, full = false) }),
        ))
    }

    private fun module(id: Long, full: Boolean): JsonObject {
        val seed = modules.getValue(id)
        val lessonIds = moduleLessons(id)
        val done = lessonIds.count(::lessonDone)
        return JsonObject(seed + buildMap<String, JsonElement> {
            put("type", JsonObject(mapOf("id" to seed.getValue("type"))))
            put("lessonsCount", JsonPrimitive(lessonIds.size))
            put("progress", JsonPrimitive(done))
            put("progressPercent", JsonPrimitive(if (lessonIds.isEmpty()) (if (moduleDone(id)) 100 else 0) else done * 100 / lessonIds.size))
            put("progressStatus", status(moduleDone(id), id in startedModules || lessonIds.any { it in openedLessons }))
            author(seed)?.let { put("author", it) }
            put("lessons", JsonArray(if (!full) emptyList() else lessonIds.map { l ->
                val lesson = lessons.getValue(l)
                JsonObject(mapOf(
                    "id" to JsonPrimitive(l), "name" to lesson.getValue("name"), "orderNumber" to lesson.getValue("orderNumber"),
                    "timeToComplete" to lesson.getValue("timeToComplete"),
                    "hasVideo" to JsonPrimitive("videoUrl" in lesson), "hasAudio" to JsonPrimitive("audioUrl" in lesson),
                    "progressStatus" to status(lessonDone(l), l in openedLessons),
                ))
            }))
        })
    }

    private fun author(seed: JsonObject) = seed["author"]?.jsonPrimitive?.content?.let { authors[it] }

    private fun lesson(id: Long): JsonObject {
        val seed = lessons.getValue(id)
        return JsonObject(seed + buildMap<String, JsonElement> {
            author(seed)?.let { put("author", it) }
            seed.testId()?.let { t -> put("test", testShort(t)) }
        })
    }

    private fun testStatus(id: Long) = status(id in passedTests, answers[id].orEmpty().isNotEmpty())

    private fun testShort(id: Long) = JsonObject(mapOf(
        "id" to JsonPrimitive(id), "name" to tests.getValue(id).getValue("name"), "progressStatus" to testStatus(id),
    ))

    private fun test(id: Long): JsonObject {
        val given = answers[id].orEmpty()
        return JsonObject(testShort(id) + ("questions" to JsonArray(tests.getValue(id).getValue("questions").jsonArray.map { q ->
            val question = q.jsonObject
            val qid = question.getValue("id").jsonPrimitive.long
            JsonObject(question.filterKeys { it != "correct" } + ("clientAnswerId" to (given[qid]?.let(::JsonPrimitive) ?: JsonNull)))
        })))
    }

    private fun question(questionId: Long) = tests.entries.firstNotNullOfOrNull { (testId, test) ->
        test.getValue("questions").jsonArray.map { it.jsonObject }
            .firstOrNull { it.getValue("id").jsonPrimitive.long == questionId }?.let { testId to it }
    }

    private fun JsonObject.answerIds() = getValue("answers").jsonArray.map { it.jsonObject.getValue("id").jsonPrimitive.long }

    private fun giveAnswer(body: JsonObject): MockResponse {
        val questionId = body.getValue("questionId").jsonPrimitive.long
        val answerId = body.getValue("answerId").jsonPrimitive.long
        val (testId, question) = question(questionId) ?: return invalid("Вопрос не найден")
        if (answerId !in question.answerIds()) return invalid("Такого ответа у вопроса нет")
        answers.getOrPut(testId) { mutableMapOf() }[questionId] = answerId
        return MockResponse().setResponseCode(200)
    }

    private fun score(body: JsonObject): MockResponse {
        val testId = body.getValue("testId").jsonPrimitive.long
        val test = tests[testId] ?: return json(404, """{"code":"NOT_FOUND","message":"Тест не найден"}""")
        val chosen = body.getValue("answers").jsonArray.associate {
            it.jsonObject.getValue("questionId").jsonPrimitive.long to it.jsonObject.getValue("answerId").jsonPrimitive.long
        }
        val questions = test.getValue("questions").jsonArray.map { it.jsonObject }
        val results = questions.map { q ->
            val qid = q.getValue("id").jsonPrimitive.long
            JsonObject(mapOf(
                "questionId" to JsonPrimitive(qid), "questionText" to q.getValue("text"), "orderNumber" to q.getValue("orderNumber"),
                "correct" to JsonPrimitive(chosen[qid] == q.getValue("correct").jsonPrimitive.long),
            ))
        }
        val right = results.count { it.getValue("correct").jsonPrimitive.content == "true" }
        val passed = right * 100 >= test.getValue("passPercent").jsonPrimitive.int * questions.size
        if (passed) passedTests += testId else answers.remove(testId)
        return json(JsonObject(mapOf(
            "questionsCount" to JsonPrimitive(questions.size), "correctAnswersCount" to JsonPrimitive(right),
            "passed" to JsonPrimitive(passed), "answerResults" to JsonArray(results),
        )).toString())
    }

    private fun certificate(id: Long?): MockResponse {
        if (id == null || id !in courses) return json(404, """{"code":"NOT_FOUND","message":"Курс не найден"}""")
        if (!courseDone(id)) return invalid("Курс ещё не пройден")
        issuedCertificates += id
        return MockResponse().setHeader("Content-Type", "application/pdf")
            .setBody(Buffer().writeUtf8("%PDF-1.4\n% Сертификат: ${courses.getValue(id).getValue("name").jsonPrimitive.content}\n%%EOF\n"))
    }

    private fun invalid(message: String) = json(400, """{"code":"VALIDATION_ERROR","message":"$message"}""")
}
