/*
 * Deserializes a news disclaimer holding only a code and converts it to that code string.
 */
package ru.zensabex.lk.data.network.dto.news

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class NewsDisclaimerDto : Dto<String> {
    private var code: String? = null

    /**
     * Both names come from class and property references, so renaming either keeps the passed
     * names in step.
     */
    override fun convert(): String = code.getNotNull(NewsDisclaimerDto::class.java.simpleName, ::code.name)
}
