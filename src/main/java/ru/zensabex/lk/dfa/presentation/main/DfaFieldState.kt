/*
 * Field state that is either a loading placeholder or a shown DfaState status.
 */
package ru.zensabex.lk.dfa.presentation.main

import ru.zensabex.lk.dfa.domain.model.DfaState

sealed class DfaFieldState {

    object Loading : DfaFieldState()

    data class Show(
        val status: DfaState
    ) : DfaFieldState()

}
