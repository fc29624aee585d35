/*
 * Holds the deserialized self-update description, which convert maps into the domain
 * SelfUpdateInfo after parsing the version string and dropping null content entries.
 */
package ru.zensabex.lk.data.network.dto.cdn

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.lk.core.utils.toAppVersion
import ru.zensabex.lk.domain.model.SelfUpdateInfo

@Serializable
class SelfUpdateInfoDto : Dto<SelfUpdateInfo> {
    /**
     * Each field has a default, so kotlinx.serialization treats these keys as optional and fills
     * absent ones with empty values.
     */
    private val apkLink: String = ""
    private val title: String = ""
    private val subtitle: String = ""
    private val titleDownloaded: String = ""
    private val subtitleDownloaded: String = ""
    private val lastVersion: String = ""
    private val content: List<String?> = emptyList()

    /**
     * The arguments are not in field order: titleDownloaded is passed before subtitle.
     */
    override fun convert(): SelfUpdateInfo =
        SelfUpdateInfo(
            apkLink,
            title,
            titleDownloaded,
            subtitle,
            subtitleDownloaded,
            lastVersion.toAppVersion(),
            content.filterNotNull()
        )
}
