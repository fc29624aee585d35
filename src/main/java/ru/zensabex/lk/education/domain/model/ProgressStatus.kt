/*
 * Progress states, each carrying a string identical to its constant name.
 */
package ru.zensabex.lk.education.domain.model

enum class ProgressStatus(val serverName: String) {
    NOT_STARTED("NOT_STARTED"),
    STARTED("STARTED"),
    FINISHED("FINISHED")
}
