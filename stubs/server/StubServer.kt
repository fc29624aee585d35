/*
 * Stand-in for the investment company's backend, which can't be had here.
 * An HTTP server on 127.0.0.1 (okhttp's MockWebServer with a dispatcher) that keeps one test client's state in
 * memory and answers from what each request carries. Each part of the app adds a Part that answers its own
 * endpoints from its own state, seeded from a data file in stubs/server/data. The app reaches it through its
 * own settings (src/main/assets/servers.json), never through an address in code.
 */
package stubs.server

import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import java.io.File
import java.net.InetAddress

/** Answers the requests it knows, or null to leave them to the next part. */
fun interface Part {
    fun answer(request: RecordedRequest): MockResponse?
}

class StubServer(private val parts: List<Part>, private val port: Int = PORT) {
    private val server = MockWebServer()

    val url: String get() = server.url("/").toString()

    fun start(): StubServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                // a request its client cut off before its body's end (a test that ended) reaches no part, as no server
                if (request.bodySize < (request.getHeader("Content-Length")?.toLongOrNull() ?: 0)) MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START)
                else parts.firstNotNullOfOrNull { it.answer(request) }
                    ?: json(404, """{"code":"NOT_FOUND","message":"Not found: ${request.path}"}""")
                        // a route no part serves, shown in the test output
                        .also { println("stubs/server 404: ${request.method} ${request.path}") }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    fun shutdown() = server.shutdown()

    companion object {
        /** the port that src/main/assets/servers.json names */
        const val PORT = 18080
    }
}

fun json(code: Int, body: String): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(body)

fun json(body: String): MockResponse = json(200, body)

/** A file the app downloads: a one-line PDF that names what it is. */
fun pdf(name: String): MockResponse = MockResponse().setHeader("Content-Type", "application/pdf").setBody("%PDF-1.4 $name\n%%EOF\n")

/** The path without its query, e.g. "/api/security/otc". */
val RecordedRequest.route: String get() = requestUrl?.encodedPath ?: path.orEmpty().substringBefore('?')

/** A seed file of stubs/server/data, read from the project root (where Maven runs the tests). */
fun seed(name: String): String = File("stubs/server/data", name).readText()
