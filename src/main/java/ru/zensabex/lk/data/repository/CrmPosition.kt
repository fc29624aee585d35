/*
 * Declares two positions, MAIN and SHOWCASE, as enum constants.
 */
package ru.zensabex.lk.data.repository

enum class CrmPosition {
    MAIN,
    SHOWCASE
}
