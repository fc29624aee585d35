/*
 * Wraps a research id string, which toString returns unchanged.
 */
package ru.zensabex.lk.research.domain.model

import java.io.Serializable

@JvmInline
value class ResearchId(val value: String) : Serializable {
    override fun toString() = value
}
