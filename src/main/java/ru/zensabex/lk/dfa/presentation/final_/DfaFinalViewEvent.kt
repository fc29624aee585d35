/*
 * Events DfaFinalViewModel posts to its view; Close is the only case.
 */
package ru.zensabex.lk.dfa.presentation.final_

sealed class DfaFinalViewEvent {
    object Close : DfaFinalViewEvent()
}
