/*
 * Records each HTTP exchange that passes through it by writing the response body to a JSON file
 * under a mocks folder in the app's external cache directory. The file path comes from the
 * request's URL path and is worked out before the request proceeds, so its index counts only the
 * files already saved. The body is read from a clone of OkHttp's buffer, so the caller still gets
 * an unread response. An indexed copy is skipped when its content matches the unindexed file.
 */
package ru.zensabex.lk.data.network

import android.content.Context
import android.util.Log
import java.io.File
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import ru.zensabex.lk.AppMain

/**
 * The context defaults to the application context from AppMain. Only its external cache directory
 * is used, and only to build the mocks folder path.
 */
class MockInterceptor(val context: Context = AppMain.context) : Interceptor {

	private val defaultFolder = context.externalCacheDir?.canonicalPath + "/mocks/"

	override fun intercept(chain: Interceptor.Chain): Response {
		val request = chain.request()
		Log.v(TAG, "Выполняется request ${request.url}")

		val fileName = getFileName(request.url.encodedPath)
		Log.v(TAG, "Получено имя файла $fileName")

		val fileNameWithoutIndex = getFileNameWithoutIndex(fileName)
		Log.v(TAG, "Получено имя файла без индекса $fileNameWithoutIndex")

		// If the call fails, the error is logged and rethrown, so no file is written for it.
		val response = try {
			chain.proceed(request)
		} catch (e: IOException) {
			Log.e(TAG, "Запрос $request не выполнен")
			throw e
		}

		val fileContent = readResponseBody(response)
		Log.v(TAG, "Содержимое файла $fileContent")


		// Take "/news-platform/news/ids" when news_platform/news_ids.json already exists. The file
		// name becomes news_platform/news_ids_1.json and the base name is
		// news_platform/news_ids.json. If the two bodies match, ignoring case, nothing is written.
		if (fileName != fileNameWithoutIndex && isContentEquals(fileName, fileContent)) {
			Log.v(TAG, "Файл $fileName не будет сохранен, т.к. его контент соответствует уже существующему файлу $fileNameWithoutIndex")
		} else {
			val filePath = createFile(fileName)
			writeToFile(filePath, fileContent)
		}

		return response
	}

	private fun createFile(name: String): String {
		val path = defaultFolder + name
		createDirTree(path)

		if (!File(path).exists()) {
			File(path).createNewFile()
		}
		return path
	}

	private fun writeToFile(filePath: String, fileContent: String) {
		Log.v(TAG, "Попытка записи в файл $filePath")
		try {
			File(filePath).writeText(fileContent)
		} catch (e: Exception) {
			Log.v(TAG, "Запись $filePath не прошла")
			e.printStackTrace()
		}
	}

	/**
	 * Builds the path up one segment at a time and makes each missing folder. Once a segment
	 * contains ".json", the rest is skipped, so the file name never becomes a folder.
	 */
	private fun createDirTree(path: String) {
		val folders = path.split("/").filter { it.isNotEmpty() }
		var newPath = ""

		folders.forEach { folder ->
			newPath += "$folder/"
			if (File(newPath).exists() || newPath.contains(".json") || newPath.isEmpty()) {
				Log.v(TAG, "Файл/папка $newPath пропущен, он уже существует в директории")
			} else {
				File(newPath).mkdir()
			}
		}
	}

	private fun readResponseBody(response: Response): String {
		return response.body?.let { responseBody ->
			val source = responseBody.source()
			// Asking for Long.MAX_VALUE buffers the whole body. Reading from a clone leaves the
			// original buffer whole for the caller. A response with no body is stored as "{}".
			source.request(Long.MAX_VALUE)
			val buffer: Buffer = source.buffer
			val responseBodyString = buffer.clone().readString(Charset.defaultCharset())
			responseBodyString
		} ?: "{}"
	}

	// generate file_name.json
	private fun getFileName(url: String): String {
		// The first slash becomes a folder, later slashes become underscores and hyphens become
		// underscores, so "/a-b/c/d" gives a_b/c_d.
		var name = url.trim('/').replace('/', '_').replaceFirst('_', '/').replace('-', '_')
		name += if (getFileIndex(name) == 0) "" else "_" + getFileIndex(name)
		return "$name.json"
	}

	// number of saved files matching the name, used as the next index
	private fun getFileIndex(name: String): Int {
		val filesFromDir = getFilesFromDir()

		return filesFromDir.filter { file ->
			Regex("/$name(_\\d|.)").containsMatchIn(file.path)
		}.size
	}

	private fun getFilesFromDir() = ArrayList<File>().apply {
		File(defaultFolder).walkTopDown().forEach {
			add(it)
		}
	}.toList()

	/**
	 * Strips an underscore-and-digit suffix before ".json", for example news_ids_1.json becomes
	 * news_ids.json.
	 */
	private fun getFileNameWithoutIndex(fileName: String) = fileName.replace(Regex("_\\d.json"), ".json")

	private fun isContentEquals(fileNameWithIndex: String, fileContent: String): Boolean {
		val fileNameWithoutIndex = fileNameWithIndex.replace(Regex("_\\d.json"), ".json")
		return if (File(defaultFolder + fileNameWithoutIndex).exists()) {
			val savedFileContent = File(defaultFolder + fileNameWithoutIndex).readText(Charset.defaultCharset())
			savedFileContent.equals(fileContent, true)
		} else {
			false
		}
	}
}

internal const val TAG = "MOCK_INTERCEPTOR"
