/*
 * Deserializes a disclaimer with optional code and text fields and converts it into a
 * CommonDisclaimer, passing both fields through getNotNull with this class and field names.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.disclaimer.CommonDisclaimer
import ru.zensabex.core.domain.model.disclaimer.Disclaimer
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class DisclaimerDto : Dto<Disclaimer> {

    @SerialName("code")
    val code: String? = null

    @SerialName("text")
    val text: String? = null

    override fun convert(): Disclaimer {
        // Text is normalised so that null and "" both become null (null → "" → null), so
        // getNotNull sees an empty text the same as a missing one.
        return CommonDisclaimer(
            code = code.getNotNull("DisclaimerDto", "code"),
            text = text.orEmpty().ifEmpty { null }.getNotNull("DisclaimerDto", "text"),
        )
    }
    
}
