/*
 * Contract for the settings screen: logout, suspend lookups of build and debug info, and a
 * read-then-mark referral flag.
 */
package ru.zensabex.feature.settings.domain.repository

import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.feature.settings.domain.model.DebugInfo

interface SettingInfoUsecase {

    fun makeLogout()
    suspend fun getBuildInformation(): BuildInformation
    suspend fun getDebugInfo(): DebugInfo

    fun showNewReferral(): Boolean
    fun markReadNewReferral()
}
