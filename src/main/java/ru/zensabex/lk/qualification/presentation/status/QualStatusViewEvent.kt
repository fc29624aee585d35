/*
 * One-off navigation and document requests that the qualification status view model posts for its
 * screen to handle.
 */
package ru.zensabex.lk.qualification.presentation.status

sealed class QualStatusViewEvent {
    object NavigateBack : QualStatusViewEvent()

    class NavigateToQualRequest : QualStatusViewEvent()

    class ShowPdf(val url: String) : QualStatusViewEvent()

    object NavigateToUserDetails : QualStatusViewEvent()
}
