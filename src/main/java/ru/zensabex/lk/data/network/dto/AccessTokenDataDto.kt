/*
 * Holds an access-token payload after conversion: the investor, an optional investor id, and
 * parsed role and scope lists.
 */
package ru.zensabex.lk.data.network.dto

import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.InvestorId

class AccessTokenDataDto(
    val investor: Investor,
    val investorId: InvestorId?,
    val authorities: List<ScopeRole>,
    val scopes: List<ScopeType>,
)
