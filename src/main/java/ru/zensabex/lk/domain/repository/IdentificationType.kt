/*
 * Lists the two identification types, SMEV and ESIA, as constants.
 */
package ru.zensabex.lk.domain.repository

enum class IdentificationType {
    SMEV,
    ESIA
}
