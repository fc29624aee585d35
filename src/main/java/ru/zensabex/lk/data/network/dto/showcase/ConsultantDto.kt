/*
 * Turns a serialized showcase consultant into the domain IduOffer.Consultant, where both name and
 * photo URL are required.
 */
package ru.zensabex.lk.data.network.dto.showcase

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class ConsultantDto(
    private val name: String? = null,
    private val photoUrl: String? = null,
) : Dto<IduOffer.Consultant> {

    /**
     * The DTO field photoUrl feeds the domain field named photo.
     */
    override fun convert() = IduOffer.Consultant(
        name = name.getNotNull("ConsultantDto", "name"),
        photo = photoUrl.getNotNull("ConsultantDto", "photoUrl"),
    )
}
