/*
 * Holds a decoded title and description and turns them into a domain TitleDescription when convert
 * is called.
 */
package ru.zensabex.lk.risk_profile.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.risk_profile.domain.model.TitleDescription

@Serializable
class RiskProfileDescDto : Dto<TitleDescription> {

    /**
     * Null defaults let a payload that lacks either key still decode; the presence check waits
     * until convert.
     */
    private var title: String? = null
    private var description: String? = null

    override fun convert() = TitleDescription(
        title = getNotNull(title, "RiskProfileDescDto", "title"),
        description = getNotNull(description, "RiskProfileDescDto", "description")
    )
}
