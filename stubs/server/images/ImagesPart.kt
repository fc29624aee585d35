/*
 * Stand-in for the backend's picture storage: the plain placeholder pictures kept in stubs/server/data/images (one
 * solid shape each, in colours that tell them apart), served at /images/{name}, where the seeds' picture addresses
 * point. A name it doesn't keep is not found.
 */
package stubs.server.images

import java.io.File
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import stubs.server.Part
import stubs.server.json
import stubs.server.route

class ImagesPart(private val folder: File = File("stubs/server/data/images")) : Part {
    override fun answer(request: RecordedRequest): MockResponse? {
        if (request.method != "GET" || !request.route.startsWith("/images/")) return null
        val name = request.route.removePrefix("/images/")
        if (name !in folder.list().orEmpty()) return json(404, """{"code":"NOT_FOUND","message":"Нет картинки $name"}""")
        return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(File(folder, name).readBytes()))
    }
}
