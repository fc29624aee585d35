/*
 * Names three risk levels by string; of() returns the first level whose string equals the input,
 * or null when none matches, including null input.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

enum class RiskLevel(val level: String) : Serializable {
    LOW(level = "LOW"),
    HIGH(level = "HIGH"),
    MEDIUM(level = "MEDIUM");

    companion object {
        fun of(level: String?): RiskLevel? {
            return values().firstOrNull { it.level == level }
        }
    }
}
