/*
 * One-off navigation requests that the view model sends to the fragment. Only the error case
 * carries data, the error type.
 */
package ru.zensabex.lk.qualification.presentation.user_details

import ru.zensabex.data.qualification.domain.model.QualificationByAssetsErrorType

sealed class QualUserDetailsViewEvent {

    object NavigateToSettings: QualUserDetailsViewEvent()

    object NavigateToRequest: QualUserDetailsViewEvent()

    class NavigateToRequestError(val error: QualificationByAssetsErrorType): QualUserDetailsViewEvent()
}
