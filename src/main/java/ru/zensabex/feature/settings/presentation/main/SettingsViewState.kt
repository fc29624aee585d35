/*
 * Holds the immutable settings screen state, where the investor stays private and only derived
 * name fields are exposed, and null counters stay distinct from zero.
 */
package ru.zensabex.feature.settings.presentation.main

import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.feature.settings.domain.interactor.ReferralInfo

data class SettingsViewState(
    private val investor: Investor,
    val isQual: Boolean = false,
    val versionName: String = "",

    val unsignedDocuments: Int? = null,
    val unreadReports: Int? = null,
    val reportsAvailable: Boolean = false,

    val requisitesAvailable: Boolean = false,
    val requisitesCount: Int? = null,
    val profileCounter: Int? = null,

    val referralInfo: ReferralInfo,
) {
    /**
     * Evaluated once per instance. For a name "Ab Cd Ef" the initials become "AC", and empty parts
     * from double spaces add no letter.
     */
    val displayFullName = investor.displayFullName

    // Initials: first letters of the first two name parts
    val twoLetters = displayFullName
        .split(" ")
        .joinToString(separator = "") { it.firstOrNull()?.toString() ?: "" }
        .take(2)

}
