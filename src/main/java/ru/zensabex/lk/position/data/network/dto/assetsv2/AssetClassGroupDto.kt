/*
 * Maps one asset-class group of a response to AssetClassGroup, passing each nullable field to
 * getNotNull with this class name and the field name; the class string is then wrapped in
 * AssetClass.
 */
package ru.zensabex.lk.position.data.network.dto.assetsv2

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.position.data.network.dto.assets.PositionDto
import ru.zensabex.lk.position.domain.model.assets.AssetClassGroup

@Serializable
class AssetClassGroupDto : Dto<AssetClassGroup> {
  private var assetClass: String? = null
  private var positions: List<PositionDto>? = null
  private var total: MoneyDto? = null

  /**
   * Positions use convertShort rather than a full conversion; total is converted before the check,
   * so an absent total reaches getNotNull as null.
   */
  override fun convert() = AssetClassGroup(
    assetClass = getNotNull(assetClass, "AssetClassGroupDto", "assetClass")
      .let(::AssetClass),
    positions = getNotNull(positions, "AssetClassGroupDto", "positions")
      .map { it.convertShort() },
    total = getNotNull(total?.convert(), "AssetClassGroupDto", "total")
  )
}
