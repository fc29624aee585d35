/*
 * Deserializes a banner payload whose fields may all be absent, and converts it to the domain
 * banner with defaults filled in.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getValidColor
import ru.zensabex.lk.domain.model.T2BannerDetails
import ru.zensabex.lk.presentation.stories.single.toColor

@Serializable
class T2BannerDetailsDto(
    val text: String? = null,
    val bgColor: String? = null,
    val textColor: String? = null,
    val closeable: Boolean? = null,
    val duration: Long? = null,
) : Dto<T2BannerDetails> {

    override fun convert() = T2BannerDetails(
        text = text,
        bgColor = bgColor.getValidColor("2c65dc").toColor(),
        textColor = textColor.getValidColor().toColor(),
        closeable = closeable ?: true,
        duration = duration ?: 6000L,
    )
}
