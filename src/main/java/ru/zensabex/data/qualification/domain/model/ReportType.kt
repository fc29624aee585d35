/*
 * Report types keyed by a string code, where DU uses "CONTRACT"; of looks up a type by that code.
 */
package ru.zensabex.data.qualification.domain.model

import java.io.Serializable

enum class ReportType(val code: String) : Serializable{
    FUND("FUND"), DU("CONTRACT");

    companion object {
        fun of(code: String): ReportType? {
            // Matching is exact, so an unknown or differently cased code gives null.
            return values().find { it.code == code }
        }
    }
}
