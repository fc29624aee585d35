/*
 * Immutable state for the autopayments screen, which starts as loading with no access and no
 * items.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import org.joda.time.LocalDate
import ru.zensabex.data.autopayments.domain.model.AutopaymentJoinInfo

data class SettingsAutopaysViewState(
    val loading: Boolean = true,
    val canRead: Boolean = false,
    val canWrite: Boolean = false,
    val autopayments: List<AutopaymentJoinInfo> = emptyList(),
    val today: LocalDate
) {
    /**
     * Set once at construction and left out of equals, so each copy() with a new list recomputes
     * it.
     */
    val empty = autopayments.isEmpty()
}
