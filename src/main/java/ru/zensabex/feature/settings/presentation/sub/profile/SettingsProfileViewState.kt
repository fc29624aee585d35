/*
 * Immutable state for profile settings. The investor and iadScopeAvailable are required, risk and
 * qualification data default to null, and the three flags default to false.
 * emailVerificationStatus has no default, so every constructor call must pass it, null included.
 * Changes are made by building a new instance, for example with copy.
 */
package ru.zensabex.feature.settings.presentation.sub.profile

import ru.zensabex.core.domain.model.user.EmailVerificationStatus
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile

internal data class SettingsProfileViewState(
    val investor: Investor,
    val iadScopeAvailable: Boolean,
    val riskState: InvestorRiskProfile? = null,
    val qualState: InvestorQualification? = null,
    val isOperationsProcessing: Boolean = false,
    val isPhoneEditable: Boolean = false,
    val isEmailEditable: Boolean = false,
    val emailVerificationStatus: EmailVerificationStatus?
)
