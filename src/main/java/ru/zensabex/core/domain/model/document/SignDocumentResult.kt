/*
 * Summarises per-request signing results, where each false marks one failed request.
 */
package ru.zensabex.core.domain.model.document

import java.io.Serializable

class SignDocumentResult(requestResults: List<Boolean>): Serializable {
    private val failedCount = requestResults.count { !it }
    val success = failedCount == 0
    /**
     * An empty list makes both success and allFailed true.
     */
    val allFailed = failedCount == requestResults.size
    val someFailed = failedCount > 0 && failedCount < requestResults.size
}
