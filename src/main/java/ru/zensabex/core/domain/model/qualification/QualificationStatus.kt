/*
 * Enumerates four qualification states, including a separate state for document errors.
 */
package ru.zensabex.core.domain.model.qualification

enum class QualificationStatus {
    IN_PROCESS,
    DECLINED,
    ACCEPTED,
    DOCUMENTS_ERROR
}
