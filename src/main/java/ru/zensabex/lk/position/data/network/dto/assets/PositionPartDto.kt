/*
 * Reads one position part from JSON via kotlinx.serialization and turns it into the domain
 * PositionPart. Every field has a default, so a missing key never stops decoding. Convert wraps
 * the text fields in AssetClass and Joda LocalDate, converts nested DTOs, and indexes the
 * per-currency entries by currency.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.LocalDate
import ru.zensabex.core.domain.model.assets.AssetClass
import ru.zensabex.data.Dto
import ru.zensabex.data.safeConvertList
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.lk.position.domain.model.assets.PositionByCurrency
import ru.zensabex.lk.position.domain.model.assets.PositionPart

@Serializable
public class PositionPartDto : Dto<PositionPart> {
  /**
   * Stays 0 when the key is absent.
   */
  @SerialName("assetId") private var assetId: Long = 0
  @SerialName("assetClass") private var assetClass: String? = null
  @SerialName("assetName") private var assetName: String? = null
  @SerialName("purchaseDate") private var purchaseDate: String? = null
  @SerialName("purchaseAmount") private var purchaseAmount: MoneyDto? = null
  @SerialName("currentAmount") private var currentAmount: MoneyDto? = null
  @SerialName("gain") private var gain: MoneyDto? = null
  /**
   * The JSON key "yield" fills income, which passes through unchanged.
   */
  @SerialName("yield") private var income: Double? = null
  @SerialName("indicative") private var indicative: Boolean? = null
  @SerialName("count") private var count: Double? = null
  @SerialName("details") private var details: List<DetailDto>? = null
  @SerialName("byCurrency") private var byCurrency: List<PositionByCurrencyDto>? = null

  /**
   * Joda's LocalDate string constructor expects ISO text and throws on a malformed date.
   * associateBy keeps the last entry when two entries share a currency.
   */
  override fun convert(): PositionPart =
      PositionPart(
          assetId,
          assetClass?.let { assetClass -> AssetClass(assetClass) },
          assetName,
          count,
          purchaseDate?.let { purchaseDate -> LocalDate(purchaseDate) },
          gain?.convert(),
          income,
          indicative ?: false,
          details.safeConvertList(),
          purchaseAmount?.convert(),
          currentAmount?.convert(),
          byCurrency.safeConvertList()
              .associateBy(PositionByCurrency::currency)
          )
}
