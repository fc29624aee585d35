/*
 * Holds everything the user-details screen shows, loaded together as one immutable snapshot.
 */
package ru.zensabex.lk.qualification.presentation.user_details

import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.qualification.domain.model.QualificationAssetsInfo

data class QualUserDetailsViewState(
    val investor: Investor,
    val isPhoneEditable: Boolean,
    val info: QualificationAssetsInfo,
)
