/*
 * Declares the suspend contract for investor qualification data: reading the qualification state
 * and assets info, fetching an assets report as a Uri, and submitting or resubmitting
 * qualification results with a signature string.
 */
package ru.zensabex.data.qualification.domain.repository

import android.net.Uri
import ru.zensabex.core.domain.model.qualification.QualificationResendingResult
import ru.zensabex.core.domain.model.qualification.QualificationResult
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.data.qualification.domain.model.QualificationAssetsInfo
import ru.zensabex.data.qualification.domain.model.ReportType

interface InvestorQualificationRepository {

    suspend fun getInvestorQualification(): InvestorQualification

    suspend fun getQualificationAssetsInfo(): QualificationAssetsInfo

    /**
     * The Uri is nullable, so callers must handle a null result for the requested report type.
     */
    suspend fun getQualificationAssetsReport(type: ReportType): Uri?

    suspend fun sendQualification(signature: String, result: QualificationResult)

    /**
     * Повторно отправить свои документы для квалификации
     */
    suspend fun resendQualificationDocuments(signature: String, result: QualificationResendingResult): Unit
}
