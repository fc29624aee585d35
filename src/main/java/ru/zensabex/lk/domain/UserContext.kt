package ru.zensabex.lk.domain

import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.lk.recovery.data.RecoveryUserContext
import ru.zensabex.lk.referral.domain.repository.ReferralUserContext

interface UserContext : ReferralUserContext, RecoveryUserContext {
    val isAuthorizedClient: Boolean
    fun hasOneSuccessAuthorization(): Boolean
    val isFirstLaunch: Boolean
    var isAutonotificationEnabled: Boolean
    var isShowPushes: Boolean
    var isHiddenRecommendProducts: Boolean
    var isPushPermissionRequestNeeded: Boolean

    var t2WarningBannerAskedTime: Long

    /**
     * Sets the flag read by hasOneSuccessAuthorization, which decides whether the private-content
     * preference applies.
     */
    fun setOneSuccessAuthorization()
    fun resetSession()

    var isPendingIdentificationPromoShown: Boolean
    var isFnsIdentificationPromoShown: Boolean
    var isFnsIdentificationDeclinedPromoShown: Boolean

    var phone: MobilePhone?
    var login: Login?

    fun canShowPrivateContent(): Boolean
    /**
     * Read back through canShowPrivateContent, but ignored for guests who have never logged in.
     */
    fun setShowPrivateContent(showPrivateContent: Boolean)

    var iisExpand: Boolean
    var dfaExpand: Boolean
    var contractsExpand: Boolean
    var blockedExpand: Boolean
    var fundsExpand: Boolean
}
