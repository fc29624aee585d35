/*
 * Holds one loaded showcase together with its today timestamp, and exposes the showcase's list as
 * items.
 */
package ru.zensabex.lk.dfa.presentation.showcase

import org.joda.time.LocalDateTime
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseInfo
import ru.zensabex.lk.dfa.domain.model.DfaShowcaseShort

data class DfaShowcaseViewState(
    val today: LocalDateTime,
    val dfa: DfaShowcaseInfo
) {
    val items: List<DfaShowcaseShort> = dfa.list
}
