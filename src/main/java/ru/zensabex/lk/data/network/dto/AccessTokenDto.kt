/*
 * Deserializes an access-token response and converts it into AccessTokenDataDto. convert turns the
 * person into an Investor, wraps investorId, and maps the role and scope strings into enum lists.
 * Entries that map to null are left out.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.model.user.Investor
import ru.zensabex.core.domain.model.user.InvestorId
import ru.zensabex.core.utils.takeNotBlank
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class AccessTokenDto : Dto<AccessTokenDataDto> {
    /**
     * These are private vars with null defaults, so kotlinx.serialization treats each key as
     * optional and an absent key leaves the field null.
     */
    private var person: InvestorDto? = null
    private var login: String? = null
    private var investorId: String? = null
    private var maskedCellphone: String? = null
    private var extraLogin: String? = null
    private var authorities: List<String>? = null
    private var scope: List<String>? = null

    /**
     * A missing authorities or scope list becomes an empty list through orEmpty. Unknown role
     * strings are dropped because parseScopeRole returns null and mapNotNull skips nulls. For
     * example, ["INVESTOR", "ADMIN"] becomes [INVESTOR].
     */
    override fun convert(): AccessTokenDataDto {
        val investor = person.getNotNull("AccessTokenDto/person").convert()
        // A null investorId stays null here and no InvestorId is built.
        val investorId = investorId?.takeNotBlank()?.let { InvestorId(it) }
        return AccessTokenDataDto(
            investor = investor,
            investorId = investorId,
            authorities = authorities?.mapNotNull(::parseScopeRole).orEmpty(),
            scopes = scope?.mapNotNull(::parseScope).orEmpty(),
        )
    }

    /**
     * Matches exact, case-sensitive role strings to ScopeRole; a null or any other string gives
     * null.
     */
    private fun parseScopeRole(role: String?): ScopeRole? {
        return when (role) {
            "BLOCKED_BY_CRM" -> ScopeRole.BLOCKED_BY_CRM
            "PENDING_IDENTIFICATION_FROM_EDO" -> ScopeRole.PENDING_IDENTIFICATION_FROM_EDO
            "TEENAGER" -> ScopeRole.TEENAGER
            "FNS_IDENTIFICATION_FROM_EDO" -> ScopeRole.FNS_IDENTIFICATION_FROM_EDO
            "FNS_IDENTIFICATION_DECLINED_FROM_EDO" -> ScopeRole.FNS_IDENTIFICATION_DECLINED_FROM_EDO
            "INVESTOR" -> ScopeRole.INVESTOR
            else -> null
        }
    }
}
