/*
 * Enumerates document kinds; the scanner check accepts both PassportScanner and IAD.
 */
package ru.zensabex.core.domain.model.document

enum class DocumentsType {
    IAD,
    Collection,
    SingleProduct,
    PassportScanner;

    fun isIad() = this == IAD

    fun isScanner() = this == PassportScanner || this == IAD
}
