/*
 * Lists the fixed set of scope roles as plain enum constants, with no properties or behaviour
 * attached.
 */
package ru.zensabex.core.domain.model.scope

enum class ScopeRole {

    INVESTOR,

    TEENAGER,

    FNS_IDENTIFICATION_FROM_EDO,

    FNS_IDENTIFICATION_DECLINED_FROM_EDO,

    PENDING_IDENTIFICATION_FROM_EDO,

    SUSPICIOUS_BY_CRM,

    BLOCKED_BY_EDO,

    NEED_SIGN_EDO_DOCUMENTS,

    BLOCKED_BY_CRM
}
