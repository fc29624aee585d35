/*
 * Deserializes the SBP bank dictionary and turns it into a list of SbpBankInfo.
 */
package ru.zensabex.lk.data.network.dto.sbp

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.lk.domain.payment.SbpBankInfo

@Serializable
class AvailableSbpDto(private val dictionary: List<SbpPackageNameDto>? = null) : Dto<List<SbpBankInfo>> {

    /**
     * filterNotNull drops null elements, such as entries that lack a field.
     */
    override fun convert(): List<SbpBankInfo> = convertList(dictionary).filterNotNull()
}
