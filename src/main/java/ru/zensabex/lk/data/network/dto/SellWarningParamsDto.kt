/*
 * Maps a serialized sell-warning payload to the domain SellWarningParams, returning null unless
 * enabled is exactly true, so a missing or false flag both mean no warning.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.domain.model.SellWarningParams

@Serializable
class SellWarningParamsDto(

    private val enabled: Boolean? = null,

    private val title: String? = null,

    private val texts: List<TextDto>? = null,

    private val withoutManager: Boolean? = null,

    private val needSend: Boolean? = null

) : Dto<SellWarningParams?> {

    /**
     * The texts are ordered by their order field, and then only the strings are kept;
     * withoutManager and needSend pass through getNotNull, while title may stay null.
     */
    override fun convert(): SellWarningParams? =
        if (enabled == true) SellWarningParams(
            title = title,

            texts = texts.convertList()
                .sortedBy { it.order }
                .map { it.text },

            withoutManager = getNotNull(withoutManager, "SellWarningParamsDto", "withoutManager"),

            needSend = getNotNull(needSend, "SellWarningParamsDto", "needSend")

        ) else null

}
