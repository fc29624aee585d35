/*
 * Supplies the settings screen with build and debug information gathered from app, account and
 * push state. It also forwards logout and the new-referral flag to their owners. getDebugInfo is
 * the only method that combines several sources.
 */
package ru.zensabex.lk.data.usecase.settings

import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.feature.settings.domain.model.DebugInfo
import ru.zensabex.feature.settings.domain.repository.SettingInfoUsecase
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.di.AnalyticsModule
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.LogoutInteractor
import ru.zensabex.lk.domain.repository.PushRepository

class SettingInfoUsecaseImpl(
    private val accountProvider: AccountProvider,
    private val pushRepository: PushRepository,
    private val appContext: AppContext,
    private val userContext: UserContext,
    private val logoutInteractor: LogoutInteractor
) : SettingInfoUsecase {

    override suspend fun getBuildInformation(): BuildInformation = BuildInfo

    override suspend fun getDebugInfo(): DebugInfo {
        // A failure while reading the device address becomes null, so deviceUid and deviceAddress
        // are null instead of the whole call failing.
        val address = runCatching {
            pushRepository.deviceAddress
        }.getOrNull()

        return DebugInfo(
            advertisingId = appContext.advertisingId,
            pushToken = appContext.pushToken,
            appsflyerId = appContext.appsFlyerId,
            crmId = accountProvider.account.crmId,
            sessionId = appContext.sessionId.value,
            deviceUid = address?.uid,
            deviceAddress = address?.address,
            eventUri = AnalyticsModule.eventUri
        )
    }

    override fun makeLogout() = logoutInteractor()

    override fun showNewReferral(): Boolean = userContext.showNewReferral

    /**
     * Clears the flag that showNewReferral reads, so that method returns false until userContext
     * changes the flag again.
     */
    override fun markReadNewReferral() {
        userContext.showNewReferral = false
    }
}
