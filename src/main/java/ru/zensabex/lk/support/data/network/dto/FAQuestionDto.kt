/*
 * Serializable DTO for the FAQ payload, mapped to the domain FAQuestion by convert(), with nested
 * subFaqs converted as a list.
 */
package ru.zensabex.lk.support.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.core.domain.model.FAQuestionId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList

@Serializable
class FAQuestionDto : Dto<FAQuestion> {
    /**
     * Every field is nullable and defaults to null, so absent JSON keys stay null until convert().
     */
    private var id: Long? = null
    private var name: String? = null
    private var image: String? = null
    private var pageLanding: String? = null
    private var pageLandingDark: String? = null
    private var subFaqs: List<FAQuestionDto>? = null

    override fun convert(): FAQuestion {
        // id goes through getNotNull tagged with class and field name, a null name becomes an
        // empty string, and the image and page fields pass through nullable.
        return FAQuestion(
            id = FAQuestionId(id.getNotNull("FAQuestionDto", "id")),
            name = name ?: "",
            image = image,
            pageLanding = pageLanding,
            pageLandingDark = pageLandingDark,
            subFaqs = subFaqs.safeConvertList()
        )
    }

}
