/*
 * Converts an analytics response into a Crm model, reading the id from either of two field
 * spellings.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.lk.domain.model.Crm

@Serializable
class AnalyticsCrmIdDto(
    val crmId: String? = null,
    val crmid: String? = null,
    val pushSubscribe: Boolean = false
) : Dto<Crm?> {

    /**
     * crmId wins over crmid, and the result is null when both are absent.
     */
    override fun convert() = (crmId ?: crmid)?.let { crmIdOrNull ->
        Crm(crmId = crmIdOrNull, pushSubscribe = pushSubscribe)
    }
}
