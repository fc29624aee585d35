/*
 * Holds full and partial output-pending flags, both false by default, plus a combined check.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

class OutputPendings(val hasFullOutput: Boolean = false, val hasPartOutput: Boolean = false) : Serializable {

    /**
     * True when either flag is set, worked out once at construction.
     */
    val hasAny = hasFullOutput || hasPartOutput
}
