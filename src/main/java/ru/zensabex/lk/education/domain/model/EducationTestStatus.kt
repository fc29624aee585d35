/*
 * Test states, each carrying a string identical to its constant name.
 */
package ru.zensabex.lk.education.domain.model

enum class EducationTestStatus(val serverName: String) {
    STARTED("STARTED"),
    NOT_STARTED("NOT_STARTED"),
    FINISHED("FINISHED")
}
