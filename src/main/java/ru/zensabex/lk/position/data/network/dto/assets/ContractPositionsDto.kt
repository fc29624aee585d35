/*
 * Holds the deserialized contract positions payload and converts it into the ContractPositions
 * domain model, passing the currency groups through convertList to CurrencyGroupDto.
 */
package ru.zensabex.lk.position.data.network.dto.assets

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.position.domain.model.assets.ContractPositions

@Serializable
internal class ContractPositionsDto : Dto<ContractPositions> {
    private var currencyGroups: List<CurrencyGroupDto>? = null
    private var total: MoneyDto? = null

    /**
     * currencyGroups goes through getNotNull, tagged with this class and field name, while a
     * missing total simply stays null in the model.
     */
    override fun convert() = ContractPositions(
        currencyGroups = currencyGroups?.convertList().getNotNull("ContractPositionsDto", "currencyGroups"),
        total = total?.convert(),
    )
}
