/*
 * Loads IIS document year entries with a per-year cache in the store, and downloads a zip archive
 * of documents into file storage. A year list comes from the store only when every requested year
 * is cached. Otherwise the whole list is fetched again and each entry is stored under its own year
 * key. The archive download turns a Retrofit callback call into a suspending one and passes the
 * successful response to file storage.
 */
package ru.zensabex.lk.data.repository

import android.net.Uri
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.data.network.Api
import ru.zensabex.lk.domain.model.IisDocumentYear
import ru.zensabex.lk.domain.model.IisDocumentYears
import ru.zensabex.lk.domain.repository.IisDocumentsRepository

class IisDocumentsRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: Api,
    private val store: SimpleStore,
    private val fileStorage: FileStorage,
) : IisDocumentsRepository {

    private val prefix = "iis_documents_years_"

    override suspend fun getIisDocumentsYears(years: List<String>): List<IisDocumentYear> {
        getCached(years)?.let {
            return it
        }

        val response = api.getIisDocumentsYears(years)
        val documentYears = (converter.convert(response ) as IisDocumentYears).years

        setCached(documentYears)
        return documentYears
    }

    private fun getCached(years: List<String>): List<IisDocumentYear>? {
        val cached = years.map { key -> store.get(prefix + key) as IisDocumentYear? }.filterNotNull()
        // A partial hit counts as a miss: asking for three years with two cached returns null and
        // forces a full request. An empty list returns an empty hit with no network call.
        return if (cached.size != years.size) null else cached
    }

    private fun setCached(documentYears: List<IisDocumentYear>) {
        // Keys come from each returned entry's year field, not from the requested strings, so
        // later lookups hit only when the two match.
        documentYears.forEach { year -> store.set(prefix + year.year, year) }
    }

    override suspend fun getIidDocumentArchive(years: List<String>): Uri {
        val call = api.getIisDocumentArchive(years)

        val response = suspendCancellableCoroutine<Response<ResponseBody>> { continuation ->
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) = with(continuation) {
                    if (response.isSuccessful) {
                        // The onCancellation handler closes the body if the coroutine is cancelled
                        // before the response is used.
                        resume(response) { response.body()?.close() }
                    } else {
                        resumeWithException(RuntimeException("failed response, $response"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) =
                    continuation.resumeWithException(t)
            })
            // Cancelling the waiting coroutine also cancels the HTTP call.
            continuation.invokeOnCancellation { call.cancel() }
        }

        // For example, years 2021 and 2022 give the name iis_documents_2021_2022.zip.
        val filename = "iis_documents_${years.joinToString(separator = "_")}.zip"
        return fileStorage.saveFile(response, filename)
    }
}
