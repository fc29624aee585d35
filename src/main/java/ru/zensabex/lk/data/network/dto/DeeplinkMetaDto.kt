/*
 * Decodes deeplink attribution data and converts it field by field into the domain DeeplinkMeta;
 * absent fields default to non-organic with null source and campaign.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.lk.domain.model.DeeplinkMeta

@Serializable
internal class DeeplinkMetaDto(
    val isOrganic: Boolean = false,
    val mediaSource: String? = null,
    val campaign: String? = null,
) : Dto<DeeplinkMeta> {

    override fun convert(): DeeplinkMeta = DeeplinkMeta(
        isOrganic = isOrganic,
        mediaSource = mediaSource,
        campaign = campaign
    )
}
