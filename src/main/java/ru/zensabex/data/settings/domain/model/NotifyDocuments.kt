/*
 * Holds one page of documents with its paging numbers.
 */
package ru.zensabex.data.settings.domain.model

import java.io.Serializable

data class NotifyDocuments(
    val reports: List<NotifyDocument>,
    val pageCount: Long = 0,
    val pageNumber: Long = 0,
) : Serializable {
    /**
     * Fixed at construction; with pageCount 3 it is true only from pageNumber 4 up.
     */
    val isLastPage: Boolean = pageNumber >= (pageCount + 1)
}
