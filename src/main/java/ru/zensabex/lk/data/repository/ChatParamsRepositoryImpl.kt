/*
 * Builds the authentication data for the support chat from feature flags, the user's session, the
 * account and device info. An anonymous UUID is kept in preferences, so a user without a CRM id
 * keeps the same chat identity across calls. An authorized client is identified by crmId and also
 * sends a phone number fetched from ChatUserRepository.
 */
package ru.zensabex.lk.data.repository

import java.util.UUID
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.string
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.data.AppBuildInfoProvider
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.naumenchat.domain.model.ChatAuthData
import ru.zensabex.lk.naumenchat.domain.repository.ChatParamsRepository
import ru.zensabex.lk.naumenchat.domain.repository.ChatUserRepository
import ru.zensabex.toggler.Feature
import ru.zensabex.toggler.FeatureToggler

class ChatParamsRepositoryImpl(
    private val featureToggler: FeatureToggler,
    private val userContext: UserContext,
    private val appContext: AppContext,
    private val chatUserRepository: ChatUserRepository,
    private val accountProvider: AccountProvider,
    private val scopeStrategy: ScopeStrategy,
    private val appBuildInfo: AppBuildInfoProvider,
    source: PreferencesHelper,
) : ChatParamsRepository {

    /**
     * Persisted in preferences under user_uuid; it stays null until getChatAuthData first runs.
     */
    private var userUUID: String? by source.pref.string("user_uuid", null)

    override suspend fun isAuthorizedClient(): Boolean {
        return this.userContext.isAuthorizedClient
    }

    override suspend fun isChatAvailable(): Boolean {
        return featureToggler.isEnabled(Feature.CHAT_AVAILABLE)
    }

    override suspend fun getChatAuthData(): ChatAuthData {
        // Both checks throw IllegalStateException, so callers must handle a disabled chat feature
        // or a missing CHAT scope before any data is built.
        check(this.isChatAvailable()) { "Chat isn't available" }
        check(scopeStrategy.scopeIsAvailable(ScopeType.CHAT)) { "Chat isn't available" }
        val devicePushToken = this.appContext.pushToken ?: ""
        // Generated once and written back, so later calls, even after login, reuse the same value
        // as the fallback id.
        val userUUID = userUUID ?: UUID.randomUUID().toString()
            .also { userUUID = it }
        val isUserAuthorized = userContext.isAuthorizedClient
        val accountId = if (isUserAuthorized) accountProvider.account.crmId else null
        val userPhone = if (isUserAuthorized) chatUserRepository.getUserPhone() else null
        return ChatAuthData(
            crmId = accountId ?: userUUID,
            appPushId = devicePushToken,
            appVersion = BuildInfo.appVersion,
            sdkVersion = BuildInfo.sdkVersion,
            login = userContext.login?.value ?: "",
            model = appBuildInfo.appBuildInfo.deviceModel,
            phone = userPhone
        )
    }
}
