/*
 * Maps a deserialized update-policy payload into an AppUpdateInfo domain object. The outer DTO
 * holds an optional OS restriction and a list of zone restrictions. convert() picks one
 * restriction type for authorized users and one for unauthorized users from that list. It takes
 * the minimum OS version from the OS restriction, or from a fixed default when none is present.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.core.utils.toAppVersion
import ru.zensabex.lk.domain.model.AppUpdateInfo
import ru.zensabex.lk.domain.model.AppVersion
import ru.zensabex.lk.domain.model.OsRestriction
import ru.zensabex.lk.domain.model.RestrictionType
import ru.zensabex.lk.domain.model.ZoneRestriction

@Serializable
class AppUpdateInfoDto : Dto<AppUpdateInfo> {

    private var osRestriction: OsRestrictionDto? = null
    private var zoneRestrictions: List<ZoneRestrictionDto>? = null

    override fun convert(): AppUpdateInfo {
        return AppUpdateInfo(
            authorized = zoneRestrictions.getRestrictionType(true),
            unauthorized = zoneRestrictions.getRestrictionType(false),
            minOsVersion = osRestriction.getVersion()
        )
    }

    @Serializable
    private class OsRestrictionDto : Dto<OsRestriction> {

        /**
         * The JSON key is minVersion rather than the property name.
         */
        @SerialName("minVersion")
        private var minOsVersion: String? = null

        override fun convert(): OsRestriction {
            return OsRestriction(
                minOsVersion = minOsVersion?.toAppVersion().getNotNull("minOsVersion")
            )
        }

    }

    @Serializable
    private class ZoneRestrictionDto : Dto<ZoneRestriction> {

        private var zone: String? = null
        private var severity: String? = null

        override fun convert(): ZoneRestriction {
            return ZoneRestriction(
                isAuth = zone == "authorized",
                restrictionType = when (severity) {
                    "notify" -> RestrictionType.NOTIFY
                    "block" -> RestrictionType.BLOCK
                    else -> RestrictionType.NONE
                }
            )
        }

    }

    /**
     * Only the first entry matching the requested zone counts, so [authorized/notify,
     * authorized/block] yields NOTIFY, while a null, empty or non-matching list gives NONE.
     */
    private fun List<ZoneRestrictionDto>?.getRestrictionType(isAuth: Boolean): RestrictionType {
        return this
            .takeIf { !it.isNullOrEmpty() }
            ?.map { it.convert() }
            ?.firstOrNull { it.isAuth == isAuth }
            ?.restrictionType
            ?: RestrictionType.NONE
    }

    /**
     * The fixed default applies only when the OS restriction is absent; a present restriction with
     * a null minVersion goes through getNotNull instead.
     */
    private fun OsRestrictionDto?.getVersion(): AppVersion {
        return this
            ?.convert()
            ?.minOsVersion
            ?: "2.110.1".toAppVersion()
    }

}
