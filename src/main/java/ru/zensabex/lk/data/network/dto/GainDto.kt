/*
 * Holds the success-fee gain figures as read from the network and maps them to the domain
 * SuccessFee.Gain through convert, which turns each money field into its domain form with
 * MoneyDto's own convert.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.commission.SuccessFee
import ru.zensabex.data.Dto
import ru.zensabex.data.convertLocalDate
import ru.zensabex.data.dto.MoneyDto
import ru.zensabex.data.getNotNull

@Serializable
class GainDto(
    private val gain: MoneyDto? = null,
    private val gainEnd: MoneyDto? = null,
    private val gainMax: MoneyDto? = null,
    private val input: MoneyDto? = null,
    private val withdrawal: MoneyDto? = null,
    private val dateEnd: String? = null,
    private val dateMax: String? = null,
    private val mfee: MoneyDto? = null
) : Dto<SuccessFee.Gain> {
    /**
     * The six money fields are required and go through getNotNull with a "GainDto/field" label
     * before conversion. dateEnd and dateMax stay optional: a null string gives a null date and
     * never reaches convertLocalDate.
     */
    override fun convert() = SuccessFee.Gain(
        gain = gain.getNotNull("GainDto/gain").convert(),
        gainEnd = gainEnd.getNotNull("GainDto/gainEnd").convert(),
        gainMax = gainMax.getNotNull("GainDto/gainMax").convert(),
        input = input.getNotNull("GainDto/input").convert(),
        withdrawal = withdrawal.getNotNull("GainDto/withdrawal").convert(),
        dateEnd = dateEnd?.convertLocalDate(),
        dateMax = dateMax?.convertLocalDate(),
        mfee = mfee.getNotNull("GainDto/mfee").convert()
    )
}
