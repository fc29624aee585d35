/*
 * Immutable state for the cards screen, which starts as loading with no access, no bindings and
 * the AB block hidden.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.payment.Binding

data class SettingsCardsViewState(
    val loading: Boolean = true,
    val canRead: Boolean = false,
    val canWrite: Boolean = false,
    val bindings: List<Binding> = emptyList(),
    val showAbBlock: Boolean = false,
    val today: LocalDate
) {
    /**
     * Set once at construction and left out of equals, so copy() with new bindings recomputes it.
     */
    val empty = bindings.isEmpty()
}
