/*
 * Requests report generation, lists report types and reports, and delivers report PDFs. Lists are
 * cached in the key-value store and files in file storage. Store keys combine the shared prefix
 * with a kind name and an optional type code. resetReportsCache drops both the per-type report
 * list and the type list, so after generation or marking a report seen the next read goes to the
 * API. Each API load of report types recomputes unreadReportsFlowStore, and sendReportSeen lowers
 * it locally. A PDF is looked up by its id-based name first; otherwise its URL is fetched from the
 * server and the file is downloaded with a separate HTTP client.
 */
package ru.zensabex.feature.reports.data.repository

import android.net.Uri
import ru.zensabex.core.domain.model.reports.ReportTypeCode
import ru.zensabex.feature.reports.domain.model.ReportId
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ApiFactory
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.network.formatServerDate
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.feature.reports.data.ReportsApi
import ru.zensabex.feature.reports.domain.model.Report
import ru.zensabex.feature.reports.domain.model.ReportBlocks
import ru.zensabex.feature.reports.domain.model.ReportParams
import ru.zensabex.feature.reports.domain.model.ReportStatus
import ru.zensabex.feature.reports.domain.model.ReportType
import ru.zensabex.feature.reports.domain.repository.ReportsRepository

/**
 * Namespace shared by every store key built in this class.
 */
private const val prefix = "reports_repo"



class ReportsRepositoryImpl(
    private val converter: ResponseConverter,
    private val reportsApi: ReportsApi,
    private val store: SimpleStore,
    factory: ApiFactory,
    private val fileStorage: FileStorage,
) : ReportsRepository {

    /**
     * Built once from the factory and used only for the raw file downloads in request().
     */
    private val client = factory.createClient()
    /**
     * Holds 0 until report types are first loaded from the API.
     */
    private val unreadReportsFlowStore = MutableStateFlow(0)

    override suspend fun generateReport(reportParams: ReportParams) {
        // Products are split by kind, and an id that is neither a fund nor a strategy lands in
        // neither list.
        val fundIds = reportParams.productIds.filter { it.isFund }
        val strategyIds = reportParams.productIds.filter { it.isStrategy }
        converter.convertResult(
            reportsApi.generateReport(
                type = reportParams.type,
                from = reportParams.from?.formatServerDate(),
                to = reportParams.to.formatServerDate(),
                fundIds = fundIds.map { it.id }.commaSeparated(),
                contractIds = strategyIds.map { it.id }.commaSeparated(),
                currency = reportParams.currency?.code,
                reportBlocks = reportParams.reportBlocks.map { it.sysName },
            )
        )
        // Clearing both caches and reloading types right after generation lets the next reads pick
        // up the new report and the updated counts.
        resetReportsCache(reportParams.type)
        getReportTypes()
    }

    override suspend fun getReportsBy(reportTypeCode: ReportTypeCode): List<Report> = with(store) {
        val code = reportTypeCode.code
        val key = getReportsCacheKey(code)
        val reportsCache = (get(key) as? List<*>)?.filterIsInstance<Report>()
        val reports = reportsCache ?: converter.safeConvertList(reportsApi.getReports(code))
        // A cached list is served only while none of its reports is PROCESSING; otherwise that
        // code's cache is dropped and the list is fetched again.
        when {
            reportsCache != null -> {
                if (reports.isNeedCacheReports()) {
                    reports
                } else {
                    resetReportsCache(code)
                    converter.safeConvertList(reportsApi.getReports(code))
                }
            }

            else -> {
                // A fresh list is stored only when nothing in it is still processing, so a list
                // with a pending report is refetched on every call.
                if (reports.isNeedCacheReports()) {
                    set(key, reports)
                }
                // After every network fetch of reports, the type list is cleared and reloaded,
                // which also re-emits the unread count.
                clear(key = getReportTypesCacheKey())
                getReportTypes()
                reports
            }
        }
    }

    override suspend fun getReport(id: ReportId): Uri {
        // The local file wins; only a miss costs two requests, one for the URL and one for the
        // file itself.
        return getOfflineReport(id.id) ?: getNetworkReport(id.id)
    }

    override suspend fun getReportWithProgress(reportId: ReportId): Flow<FileProgress> {
        val id = reportId.id
        // A stored file yields a single Loaded value; otherwise the flow comes from
        // saveFileWithProgress over the response for the report URL.
        return fileStorage.getFile(documentName = id.toReportFileName())?.let { file ->
            flowOf(FileProgress.Loaded(file))
        } ?: fileStorage.saveFileWithProgress(
            converter.convert<String>(reportsApi.getReportUrl(id)).request(),
            id.toReportFileName(),
        )
    }

    override fun findReport(id: ReportId): Uri? = getOfflineReport(id.id)

    private fun getOfflineReport(id: Long): Uri? {
        return fileStorage.getFile(documentName = id.toReportFileName())
    }

    private suspend fun getNetworkReport(id: Long): Uri {
        val link = converter.convert<String>(reportsApi.getReportUrl(id))
        // Here the file name is passed as a Uri, whereas getReportWithProgress passes the same
        // name as a String.
        return fileStorage.saveFile(link.request(), Uri.parse(id.toReportFileName()))
    }

    /**
     * Turns OkHttp's callback into a suspend call: the request is enqueued through the
     * performance-monitoring wrapper, and the coroutine resumes from the callback.
     */
    private suspend fun String.request(): okhttp3.Response = suspendCancellableCoroutine { continuation ->
        val call = client.newCall(Request.Builder().url(this).build())
        // Resumes the coroutine with the raw response or the network failure
        FirebasePerfOkHttpClient.enqueue(call, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: okhttp3.Response) {
                // If the coroutine is cancelled before resuming, the onCancellation lambda closes
                // the response so its body is not left open.
                continuation.resume(response) { response.close() }
            }
        })
        // Cancelling the coroutine also cancels the in-flight HTTP call.
        continuation.invokeOnCancellation { call.cancel() }
    }

    override suspend fun getReportTypes(): List<ReportType> = with(store) {
        val key = getReportTypesCacheKey()
        (get(key) as? List<*>)?.filterIsInstance<ReportType>()
            ?: converter.safeConvertList<ReportType>(reportsApi.getReportTypes()).also { reportTypes ->
                set(key, reportTypes)
                // Only a cache miss emits, and it emits the sum over all types: types with 2 and 3
                // unread emit 5.
                unreadReportsFlowStore.emit(reportTypes.sumOf { it.countOfReportsUnread })
            }
    }

    override suspend fun sendReportSeen(id: ReportId, code: String) {
        resetReportsCache(code)
        // The count is lowered locally before the server call. Since the type cache was just
        // cleared, the next getReportTypes replaces the count with the server's sum.
        unreadReportsFlowStore.emit(unreadReportsFlowStore.value - 1)
        converter.convertResult(reportsApi.sendReportSeen(id.id))
    }

    override suspend fun getListReportBlocks(reportTypeCode: ReportTypeCode): ReportBlocks {
        val code = reportTypeCode.code
        return with(store) {
            // Report blocks are cached per type code under the class's simple name, separately
            // from the list and type keys.
            val key = getKey(prefix, ReportBlocks::class.simpleName, code)
            get(key) as? ReportBlocks
                ?: converter.convert<ReportBlocks>(reportsApi.getListReportBlocks(code)).also { reportBlocks ->
                    set(key, reportBlocks)
                }
        }
    }

    /**
     * Exposes the state flow itself, so collectors get the current count at once and then each
     * later change.
     */
    override suspend fun getUnreadReportsCountFlow(): Flow<Int> {
        return unreadReportsFlowStore
    }

    /**
     * Files are named by id only, so 17 becomes 17.pdf, and findReport, getReport and
     * getReportWithProgress all resolve the same file.
     */
    private fun Long.toReportFileName() = "${this}.pdf"

    private fun <T> Iterable<T>.commaSeparated() = joinToString(separator = ",")

    private fun SimpleStore.getReportsCacheKey(code: String) =
        getKey(prefix, "Reports", code)

    private fun SimpleStore.getReportTypesCacheKey() =
        getKey(prefix, "ReportTypes")

    private fun resetReportsCache(code: String) {
        store.clear(key = store.getReportsCacheKey(code))
        store.clear(key = store.getReportTypesCacheKey())
    }

    /**
     * True when no report is PROCESSING, including for an empty list.
     */
    private fun List<Report>.isNeedCacheReports() = none { it.status == ReportStatus.PROCESSING }
}
