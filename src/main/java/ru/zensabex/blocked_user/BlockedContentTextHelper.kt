/*
 * Turns scope roles into the paragraphs shown to a blocked user: each role maps to one localized
 * string, blank strings are dropped, and if none remain a single generic "operation not available"
 * string is returned instead, so the result is never empty.
 */
package ru.zensabex.blocked_user

import ru.zensabex.core.domain.model.scope.ScopeRole
import ru.zensabex.lk.LL

class BlockedContentTextHelper {

    operator fun invoke(
        roles: List<ScopeRole>,
    ): List<String> = roles.mapNotNull { role ->
        getText(role = role)
    }.takeIf(List<String>::isNotEmpty) ?: listOf(
        LL.settings_scope_operation_not_available_content
    )

    /**
     * The when has no else branch, so adding a ScopeRole value requires a case here; mapping blank
     * text to null lets mapNotNull in invoke skip that role.
     */
    private fun getText(role: ScopeRole): String? = when (role) {
        ScopeRole.INVESTOR -> LL.INVESTOR_text
        ScopeRole.TEENAGER -> LL.TEENAGER_text
        ScopeRole.FNS_IDENTIFICATION_FROM_EDO -> LL.FNS_IDENTIFICATION_FROM_EDO_text
        ScopeRole.FNS_IDENTIFICATION_DECLINED_FROM_EDO -> LL.FNS_IDENTIFICATION_DECLINED_FROM_EDO_text
        ScopeRole.PENDING_IDENTIFICATION_FROM_EDO -> LL.PENDING_IDENTIFICATION_FROM_EDO_text
        ScopeRole.SUSPICIOUS_BY_CRM -> LL.SUSPICIOUS_BY_CRM_text
        ScopeRole.BLOCKED_BY_EDO -> LL.BLOCKED_BY_EDO_text
        ScopeRole.NEED_SIGN_EDO_DOCUMENTS -> LL.NEED_SIGN_EDO_DOCUMENTS_text
        ScopeRole.BLOCKED_BY_CRM -> LL.BLOCKED_BY_CRM_text
    }.takeIf(String::isNotBlank)
}
