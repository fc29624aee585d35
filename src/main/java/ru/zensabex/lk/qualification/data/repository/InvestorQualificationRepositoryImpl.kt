/*
 * Fetches, caches and submits investor qualification data through QualificationApi, turning raw
 * responses into domain models with ResponseConverter. Qualification status and assets info are
 * read through SimpleStore-backed properties, and the network is hit only when a read gives null.
 * A successful submission or resubmission of signed documents sets both cached values to null, so
 * the next read fetches fresh data. Report PDFs bypass the caches and are written to FileStorage,
 * and the caller gets back a Uri.
 */
package ru.zensabex.lk.qualification.data.repository

import android.content.Context
import android.net.Uri

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import ru.zensabex.core.domain.model.qualification.QualificationResendingResult
import ru.zensabex.core.domain.model.qualification.QualificationResult
import ru.zensabex.core.utils.createBodyPart
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.data.qualification.domain.model.QualificationAssetsInfo
import ru.zensabex.data.qualification.domain.model.ReportType
import ru.zensabex.data.qualification.domain.repository.InvestorQualificationRepository
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.delegate
import ru.zensabex.lk.qualification.data.QualificationCallCacheStorage
import ru.zensabex.lk.qualification.data.QualificationInMemoryCallCacheStorage
import ru.zensabex.lk.qualification.data.network.QualificationApi
import ru.zensabex.lk.qualification.data.network.dto.QualificationRequest

class InvestorQualificationRepositoryImpl(
    private val api: QualificationApi,
    private val json: Json,
    private val converter: ResponseConverter,
    store: SimpleStore,
    private val context: Context,
    private val fileStorage: FileStorage,
) : InvestorQualificationRepository {

    /**
     * The right-hand side names a single instance, so every repository built here shares the same
     * call cache rather than having its own.
     */
    private val callCacheStorage: QualificationCallCacheStorage = QualificationInMemoryCallCacheStorage

    /**
     * Both properties persist through SimpleStore; a null read means nothing usable is stored and
     * triggers a network fetch.
     */
    private var qualificationCache by store.delegate<InvestorQualification>("user-qualification", 30)
    private var infoCache by store.delegate<QualificationAssetsInfo>("user-info")

    override suspend fun getInvestorQualification(): InvestorQualification =
        qualificationCache ?: callCacheStorage.investorQualification.joinPreviousOrRun {
            converter.convert<InvestorQualification>(api.getInvestorQualification()).also {
                qualificationCache = it
            }
        }

    override suspend fun getQualificationAssetsInfo(): QualificationAssetsInfo =
        infoCache ?: converter.convert<QualificationAssetsInfo>(api.getQualificationAssetsInfo()).also {
            infoCache = it
        }

    override suspend fun getQualificationAssetsReport(type: ReportType): Uri? {
        val response = api.getQualificationAssetsReport(productType = type.code)

        // A failed response or an empty body gives null instead of an empty file. For a code of
        // "ABC", the file is saved as "qualification-assets-abc-report.pdf".
        return if (response.isSuccessful && response.body() != null)
            fileStorage.saveFile(response, "qualification-assets-${type.code.lowercase()}-report.pdf")
        else
            null
    }

    override suspend fun sendQualification(signature: String, result: QualificationResult) {
        val request = QualificationRequest(signature)
        val payload = json.encodeToString(QualificationRequest.serializer(), request)
            .toRequestBody("application/json".toMediaTypeOrNull())
        // Each attached file's Uri is read through the Context into a multipart part sent beside
        // the JSON signature payload.
        val fileParts = result.files.map { file -> file.uri.createBodyPart(context) }

        converter.convertResult(api.sendQualification(payload, fileParts))

        // Сброс, раз загружено новое
        qualificationCache = null
        infoCache = null
    }

    override suspend fun resendQualificationDocuments(signature: String, result: QualificationResendingResult) {
        val fileParts = result.files.map { file -> file.uri.createBodyPart(context) }
        val request = QualificationRequest(signature)
        val payload = json.encodeToString(QualificationRequest.serializer(), request)
            .toRequestBody("application/json".toMediaTypeOrNull())

        // The questionnaire id goes first and picks which questionnaire the documents belong to;
        // the caches are cleared afterwards, just as in sendQualification.
        converter.convertResult(api.resendQualificationDocuments(result.questionnaireId, payload, fileParts))

        // Сброс, раз загружено новое
        qualificationCache = null
        infoCache = null
    }
}
