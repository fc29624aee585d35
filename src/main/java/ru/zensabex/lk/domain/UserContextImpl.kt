/*
 * Persists user and app settings in two PreferencesHelper stores and exposes them as typed
 * properties of UserContext and ReferralUserContext. Most properties are delegated preference
 * entries that are read or written on each access, with the default given at delegation. Login and
 * phone are converted between value objects and stored strings. Login, phone, the first-launch
 * flag and the one-authorization flag live in appStorageSource, while the push, private-content,
 * promo, referral and expand flags live in userStorageSource. Authorization status is not stored
 * but is taken from accountProvider on each read, and the first-launch answer is also cached in a
 * companion field for the process.
 */
package ru.zensabex.lk.domain

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.core.domain.value_object.MobilePhone
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.bool
import ru.zensabex.data.pref.long
import ru.zensabex.data.pref.string
import ru.zensabex.lk.referral.domain.repository.ReferralUserContext

class UserContextImpl(
    userStorageSource: PreferencesHelper,
    appStorageSource: PreferencesHelper,
    private val accountProvider: AccountProvider,
) : UserContext, ReferralUserContext {

    /**
     * Holds the raw login string. The login property wraps and unwraps it, so null here means no
     * login is saved.
     */
    private var storageLogin by appStorageSource.pref.string(KEY_LOGIN)

    private var storagePhone by appStorageSource.pref.string(KEY_PHONE)

    private var isFirstLaunchStore by appStorageSource.pref.bool(IS_FIRST_LAUNCH, true)

    private var isShowPushesStore by userStorageSource.pref.bool(IS_SHOW_PUSHES, true)

    private var privateContent by userStorageSource.pref.bool(SHOW_PRIVATE_CONTENT, true)

    private var hasOneAuthorization by appStorageSource.pref.bool(HAS_ONE_AUTHORIZATION, false)

    override var login: Login?
        get() = storageLogin?.let { Login.safeCreate(it) }
        set(value) {
            storageLogin = value?.value
        }

    override var phone: MobilePhone?
        get() = storagePhone?.let { MobilePhone(it) }
        set(value) {
            storagePhone = value?.canonical
        }

    override var isAutonotificationEnabled
        get() = storageIsAutonotificationEnabled
        set(value) {
            storageIsAutonotificationEnabled = value
        }
    override var isPushPermissionRequestNeeded
        get() = storageIsPushPermissionRequestNeeded
        set(value) {
            storageIsPushPermissionRequestNeeded = value
        }

    /**
     * Reads -1L until a time has been written.
     */
    override var t2WarningBannerAskedTime: Long
            by userStorageSource.pref.long(T2_WARNING_BANNER_ASKED_TIME, -1L)

    override var isFnsIdentificationPromoShown: Boolean
            by userStorageSource.pref.bool(IS_FNS_IDENTIFICATION_PROMO_SHOWN, false)

    override var isFnsIdentificationDeclinedPromoShown: Boolean
            by userStorageSource.pref.bool(IS_FNS_IDENTIFICATION_DECLINED_PROMO_SHOWN, false)

    override var isPendingIdentificationPromoShown: Boolean
            by userStorageSource.pref.bool(IS_PENDING_IDENTIFICATION_PROMO_SHOWN, false)

    override var isHiddenRecommendProducts: Boolean
            by userStorageSource.pref.bool(IS_HIDDEN_RECOMMEND_PRODUCTS, false)

    override var showNewReferral: Boolean
            by userStorageSource.pref.bool(SHOW_NEW_REFERRAL, true)

    override var showReferralBottom: Boolean
            by userStorageSource.pref.bool(SHOW_REFERRAL_BOTTOM, true)

    override var fundsExpand: Boolean
            by userStorageSource.pref.bool(KEY_FUNDS_EXPAND, true)

    override var contractsExpand: Boolean
            by userStorageSource.pref.bool(KEY_CONTRACTS_EXPAND, true)

    override var iisExpand: Boolean
            by userStorageSource.pref.bool(KEY_IIS_EXPAND, true)

    override var blockedExpand: Boolean
            by userStorageSource.pref.bool(KEY_BLOCKED_EXPAND, true)

    override var dfaExpand: Boolean
            by userStorageSource.pref.bool(KEY_DFA_EXPAND, true)

    /**
     * Writes the process-wide first-launch cache, not the stored flag, so isFirstLaunch returns
     * false for the rest of this process.
     */
    override fun resetSession() {
        isFirstLaunchCache = false
        // Unlike the first-launch change, this writes through to userStorageSource, so recommended
        // products are shown again after a restart as well.
        isHiddenRecommendProducts = false
    }

    override suspend fun updateLogin(login: Login) {
        this.login = login
    }

    /**
     * Checks the type of the provider's current account on every read, so it follows logins and
     * logouts without a stored flag.
     */
    override val isAuthorizedClient: Boolean
        get() = accountProvider.account is AuthAccountInfo

    // Значение кэшируется на время жизни процесса, сохранённый флаг сбрасывается при первом чтении
    override val isFirstLaunch: Boolean get() {
        // Trace: if the stored flag is true, the first read in a process returns true, caches true
        // and stores false. Later reads in the same process return true from the cache, and after
        // a restart the store gives false. If resetSession ran before the first read, the cache is
        // already false and the stored flag is never touched.
        isFirstLaunchCache?.let { return it }

        val firstLaunch = isFirstLaunchStore
        isFirstLaunchCache = firstLaunch
        // The store is cleared only after the value has been cached, so this process keeps its
        // answer while the next process sees false.
        isFirstLaunchStore = false

        return firstLaunch
    }

    override var isShowPushes: Boolean
        get() = isShowPushesStore
        set(isShow) {
            isShowPushesStore = isShow
        }

    override fun setShowPrivateContent(showPrivateContent: Boolean) {
        privateContent = showPrivateContent
    }

    override fun canShowPrivateContent(): Boolean {
        return privateContent
    }

    override fun hasOneSuccessAuthorization(): Boolean {
        return hasOneAuthorization
    }

    /**
     * The flag only ever goes from false to true here, and nothing in this class sets it back.
     */
    override fun setOneSuccessAuthorization() {
        hasOneAuthorization = true
    }

    companion object {
        private const val KEY_LOGIN = "KEY_LOGIN"
        private const val KEY_PHONE = "key_phone"
        private const val IS_FIRST_LAUNCH = "is_first_launch"
        private const val IS_SHOW_PUSHES = "is_show_pushes"
        private const val SHOW_PRIVATE_CONTENT = "show_private_content"
        private const val HAS_ONE_AUTHORIZATION = "has_one_authorization"
        private const val T2_WARNING_BANNER_ASKED_TIME = "global_t0_availability"
        /**
         * Lives in the companion object, so every instance in the process shares it. Null means
         * isFirstLaunch has not been read yet and resetSession has not run.
         */
        private var isFirstLaunchCache: Boolean? = null
        private const val KEY_FUNDS_EXPAND = "new_main_funds_expand"
        private const val KEY_CONTRACTS_EXPAND = "is_new_contracts_expand"
        private const val KEY_IIS_EXPAND = "new_main_iis_expand"
        private const val KEY_BLOCKED_EXPAND = "new_main_blocked_expand"
        private const val KEY_DFA_EXPAND = "new_main_dfa_expand"
        private const val IS_FNS_IDENTIFICATION_PROMO_SHOWN = "is_fns_identification_promo_shown"
        private const val IS_FNS_IDENTIFICATION_DECLINED_PROMO_SHOWN = "is_fns_identification_declined_promo_shown"
        private const val IS_PENDING_IDENTIFICATION_PROMO_SHOWN = "is_pending_identification_promo_shown"
        private const val IS_HIDDEN_RECOMMEND_PRODUCTS = "is_hidden_recommend_products"
        private const val SHOW_NEW_REFERRAL = "show_new_referral"
        private const val SHOW_REFERRAL_BOTTOM = "show_referral_bottom"
    }
}
