/*
 * Deserializes one SBP bank entry, read from the JSON keys package_name and schema, into an
 * SbpBankInfo.
 */
package ru.zensabex.lk.data.network.dto.sbp

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.lk.domain.payment.SbpBankInfo

@Serializable
class SbpPackageNameDto(
    @SerialName("package_name") private val packageName: String? = null,
    private val schema: String? = null
) : Dto<SbpBankInfo?> {

    override fun convert(): SbpBankInfo? {
        // If either field is missing, the result is null rather than a partial object, and
        // AvailableSbpDto removes such nulls.
        val schema = schema ?: return null
        val packageName = packageName ?: return null
        return SbpBankInfo(schema, packageName)
    }
}
