/*
 * Contract for per-user state: authorization status, first-launch, notification and promo flags,
 * the phone or login, and section expansion toggles. An extension function builds login
 * credentials from it.
 */
package ru.zensabex.lk.domain

import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.recovery.data.RecoveryUserContext
import ru.zensabex.lk.referral.domain.repository.ReferralUserContext
import ru.zensabex.core.auth.Credentials

interface UserContext : ReferralUserContext, RecoveryUserContext {
    val isAuthorizedClient: Boolean
    fun hasOneSuccessAuthorization(): Boolean
    val isFirstLaunch: Boolean
    var isAutonotificationEnabled: Boolean
    var isShowPushes: Boolean
    var isHiddenRecommendProducts: Boolean
    var isPushPermissionRequestNeeded: Boolean

    var t2WarningBannerAskedTime: Long

    fun setOneSuccessAuthorization()
    fun resetSession()

    var isPendingIdentificationPromoShown: Boolean
    var isFnsIdentificationPromoShown: Boolean
    var isFnsIdentificationDeclinedPromoShown: Boolean

    var phone: MobilePhone?
    var login: Login?

    fun canShowPrivateContent(): Boolean
    fun setShowPrivateContent(showPrivateContent: Boolean)

    var iisExpand: Boolean
    var dfaExpand: Boolean
    var contractsExpand: Boolean
    var blockedExpand: Boolean
    var fundsExpand: Boolean
}

/**
 * Module-visible mutable flags that start as true.
 */
internal var storageIsAutonotificationEnabled = true
internal var storageIsPushPermissionRequestNeeded = true
/**
 * Returns null when neither phone nor login is set, so callers must handle missing credentials.
 */
fun UserContext.getCredentials(password: String): Credentials? {
    // Local copies let the null checks smart-cast the mutable properties.
    val phone = phone
    val login = login
    // Phone takes priority: if both are set, ByPhone is returned and the login is ignored.
    return when {
        phone != null   -> Credentials.ByPhone(phone, password)
        login != null   -> Credentials.ByLogin(login, password)
        else -> null
    }
}
