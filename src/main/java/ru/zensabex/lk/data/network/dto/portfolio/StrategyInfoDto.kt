/*
 * Holds strategy details read through kotlinx.serialization and maps them to the domain
 * StrategyInfo in convert(). When the payload leaves out a list, that list defaults to empty, and
 * flags default to false or null. The name is the one field passed through getNotNull. Minimum
 * amounts go through safeConvertList and then ceil, and the commission flag comes from
 * convertHasCommission.
 */
package ru.zensabex.lk.data.network.dto.portfolio

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.portfolio.StrategyInfo
import ru.zensabex.core.domain.model.product.EnlargedType
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.ProductManagerDto
import ru.zensabex.lk.data.network.dto.products.convertHasCommission
import ru.zensabex.lk.data.network.dto.products.ReplenishProductDto
import ru.zensabex.lk.data.utils.ceil

@Serializable
internal class StrategyInfoDto : Dto<StrategyInfo>, ReplenishProductDto {
    /**
     * convert() passes this value, the class name and the field name to getNotNull.
     */
    private var name: String? = null
    /**
     * convert() does not map this directly but calls convertReplenishMinAmounts from
     * ReplenishProductDto.
     */
    override val replenishMinAmounts: List<MoneyDto> = listOf()
    private val minAmounts: List<MoneyDto> = listOf()
    override val needAutopaymentByRec: Boolean = false
    override val recommendedAmount: MoneyDto? = null
    private var manager: ProductManagerDto? = null
    private var adInfo: AdInfoDto? = null
    /**
     * This is nullable, so a missing value reaches convertHasCommission as null rather than false,
     * together with EnlargedType.DuUsual(true).
     */
    private var removeAcquiringCommission: Boolean? = null
    private var videoUrl: String? = null
    private var informationSheet: String? = null
    private var howWork: List<String>? = null

    /**
     * A null or absent howWork becomes an empty list, so howWork is never null.
     */
    override fun convert() = StrategyInfo(
        name = name.getNotNull("StrategyInfoDto", "name"),
        minAmounts = minAmounts.safeConvertList().ceil(),
        replenishMinAmounts = convertReplenishMinAmounts(),
        adInfo = adInfo?.convert(),
        manager = manager?.convert(),
        hasCommission = convertHasCommission(removeAcquiringCommission, EnlargedType.DuUsual(true)),
        videoUrl = videoUrl,
        informationSheet = informationSheet,
        howWork = (howWork ?: listOf())
    )
}
