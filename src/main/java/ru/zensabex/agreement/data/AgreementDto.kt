/*
 * Maps a serialized agreement payload to the domain Agreement. Both fields are nullable so
 * decoding tolerates missing keys, and the checks are deferred to convert(), which fails on an
 * unknown type or missing confirmation flag.
 */
package ru.zensabex.agreement.data

import kotlinx.serialization.Serializable
import ru.zensabex.agreement.Agreement
import ru.zensabex.agreement.AgreementType
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull

@Serializable
internal class AgreementDto(
    private val type: String? = null,
    private val confirmed: Boolean? = null,
) : Dto<Agreement> {
    override fun convert() = Agreement(
        type = type.toEnum(),
        confirmed = confirmed.getNotNull("AgreementDto", "confirmed"),
    )

    /**
     * Matches the raw string against each AgreementType code, so a null or unlisted type goes to
     * convertError.
     */
    private fun String?.toEnum(): AgreementType {
        return AgreementType.values()
            .firstOrNull { it.code == this }
            ?: convertError("Unknown agreement type: $this")
    }
}
