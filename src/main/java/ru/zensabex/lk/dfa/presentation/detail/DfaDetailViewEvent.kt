/*
 * Lists the one-off events the DFA detail screen handles; each carries the text or link it needs.
 */
package ru.zensabex.lk.dfa.presentation.detail

sealed class DfaDetailViewEvent {
    class ShowBottomSheet(val title: String, val text: String) : DfaDetailViewEvent()

    class ShowPdf(val link: String) : DfaDetailViewEvent()
    class OpenBrowser(val link: String) : DfaDetailViewEvent()
    class ShowDisclaimer(val text: String) : DfaDetailViewEvent()
}
