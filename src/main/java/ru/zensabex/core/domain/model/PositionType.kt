/*
 * Enumerates two position kinds, MAIN and SHOWCASE, with no extra data.
 */
package ru.zensabex.core.domain.model

enum class PositionType {
    MAIN, SHOWCASE
}
