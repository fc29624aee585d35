/*
 * Maps the asset-class groups response to AssetsClassGroups by converting both group lists with
 * safeConvertList; the main list first passes through getNotNull, while blocked goes to
 * safeConvertList directly, even when null.
 */
package ru.zensabex.lk.position.data.network.dto.assetsv2

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.position.domain.model.assets.AssetsClassGroups

@Serializable
class AssetClassGroupsDto : Dto<AssetsClassGroups> {
  private var assetClassGroups: List<AssetClassGroupDto>? = null
  private var blocked: List<AssetClassGroupDto>? = null

  override fun convert() = AssetsClassGroups(
    groups = getNotNull(assetClassGroups, "AssetClassGroupsDto", "assetClassGroups")
      .safeConvertList(),
    // blocked groups are optional in the response
    blocked = blocked.safeConvertList()
  )
}
