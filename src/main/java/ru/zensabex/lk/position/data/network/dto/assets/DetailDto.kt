/*
 * Decodes one asset detail with kotlinx.serialization, every field nullable and defaulting to
 * null, and maps it to the domain Detail in convert, converting the nested money objects only when
 * they are set.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.position.domain.model.assets.Detail
import ru.zensabex.lk.position.domain.model.assets.DetailType

@Serializable
internal class DetailDto : Dto<Detail> {
    private var type: DetailType? = null
    private var name: String? = null
    private var purchaseAmount: MoneyDto? = null
    private var currentAmount: MoneyDto? = null
    private var gain: MoneyDto? = null
    private var count: Double? = null
    private var detailsByCurrency: List<PositionByCurrencyDto>? = null

    override fun convert(): Detail {
        return Detail(
            type = type,
            name = name,
            purchaseAmount = purchaseAmount?.convert(),
            currentAmount = currentAmount?.convert(),
            gain = gain?.convert(),
            count = count,
            detailsByCurrency = safeConvertList(detailsByCurrency)
                .associateBy { it.currency },
        )
    }
}
