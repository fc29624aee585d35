/*
 * Stages a DFA status load passes through; only Loaded carries a DfaState.
 */
package ru.zensabex.lk.dfa.domain.interactor

import ru.zensabex.lk.dfa.domain.model.DfaState

sealed class DfaProgress {
    object Loading : DfaProgress()

    object Unavailable : DfaProgress()

    class Loaded(val state: DfaState) : DfaProgress()
}
