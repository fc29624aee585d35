/*
 * Lists three document pages, each carrying its zero-based index in num.
 */
package ru.zensabex.core.domain.model.file

enum class DocumentPage(val num: Int) {
    FIRST(0),
    SECOND(1),
    THIRD(2),
    ;

    fun isFirst() = this == FIRST
}
