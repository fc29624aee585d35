/*
 * Deserializes a management-fee payload and maps it to the domain ManageFee through convert().
 * Every field defaults to null, so absent keys still parse; value, averageAsset, percent and
 * tariffs then pass through getNotNull with a path label, while minValue and assets are optional.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.commission.ManageFee
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class ManageFeeDto : Dto<ManageFee> {
    private var value: MoneyDto? = null
    private var averageAsset: MoneyDto? = null
    private var percent: Double? = null
    /**
     * The only money field read without getNotNull; when absent it stays null in ManageFee.
     */
    private var minValue: MoneyDto? = null
    private var assets: List<AssetDto>? = null
    private var tariffs: TariffDto? = null

    override fun convert(): ManageFee {
        return ManageFee(
            value = value.getNotNull("ManageFeeDto/value").convert(),
            averageAsset = averageAsset.getNotNull("ManageFeeDto/averageAsset").convert(),
            percent = percent.getNotNull("ManageFeeDto/percent"),
            minValue = minValue?.convert(),
            assets = assets.safeConvertList(),
            tariffs = tariffs.getNotNull("ManageFeeDto/tariffs").convert(),
        )
    }
}
