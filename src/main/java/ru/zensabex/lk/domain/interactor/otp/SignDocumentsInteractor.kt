/*
 * Signs the documents named by a secure action's bundle keys with a one-time code. Each repository
 * result is reduced to its success flag, and the flags are wrapped as an OTP sign-documents
 * result.
 */
package ru.zensabex.lk.domain.interactor.otp

import kotlinx.coroutines.coroutineScope
import ru.zensabex.core.domain.model.document.SignDocumentResult
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.documents.domain.repository.DocumentsRepository

class SignDocumentsInteractor(
    private val documentsRepository: DocumentsRepository,
) {

    suspend operator fun invoke(
        action: SecureAction.SignDocuments,
        code: String,
    ): OtpResult.SignDocumentsResult = coroutineScope {
        // The flags keep the order in which the repository returns its results.
        val resultList = documentsRepository.sign(code, action.bundleKeys)
            .map { it.success }
        return@coroutineScope OtpResult.SignDocumentsResult(SignDocumentResult(resultList))
    }
}
