/*
 * Gets the NDFL report identifier for a year, downloads that report's PDF into file storage, and
 * passes a year and address to the order endpoint. The download path checks file storage first and
 * calls the documents API only on a miss. The file name built from the report id is the only link
 * between a stored file and a later call.
 */
package ru.zensabex.feature.reports.data.repository

import android.net.Uri
import javax.inject.Inject
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.open_api.DocumentsApi
import ru.zensabex.feature.reports.domain.model.ReportId
import ru.zensabex.feature.reports.domain.repository.NdflDocumentsRepository

class NdflDocumentsRepositoryImpl @Inject constructor(
    private val documentApi: DocumentsApi,
    private val converter: ResponseConverter,
    private val fileStorage: FileStorage,
) : NdflDocumentsRepository {

    override suspend fun getReportId(year: Int): ReportId {
        val response = documentApi.getNDFLReportId(year.toString())
        return ReportId(converter.convertScalar(response).toLong())
    }

    override suspend fun downloadReport(reportId: ReportId): Uri {
        // The name depends only on the id: id 42 gives 2ndfl_42.pdf. A later call for id 42 then
        // finds the file saved by an earlier one.
        val fileName = "2ndfl_" + reportId.id + ".pdf"

        var file = fileStorage.getFile(fileName)

        if (file != null) return file

        val response = documentApi.getDocument(reportId.id.toString())

        file = fileStorage.saveFile(response, fileName)

        return file
    }

    override suspend fun requestReport(year: Int, address: String) {
        documentApi.orderOriginalNDFL(year.toString(), address)
    }
}
