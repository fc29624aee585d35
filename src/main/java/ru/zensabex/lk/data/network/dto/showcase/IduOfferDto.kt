/*
 * Holds a showcase offer as read by kotlinx.serialization and maps it to the domain IduOffer in
 * convert. The nested description, advantages, consultants, suggest and point DTOs are converted
 * in that same call, so the whole tree is mapped at once.
 */
package ru.zensabex.lk.data.network.dto.showcase

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.showcase.IduOffer
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvert
import ru.zensabex.data.safeConvertList

@Serializable
class IduOfferDto : Dto<IduOffer> {
    /**
     * Every property defaults to null, so kotlinx.serialization treats each key as optional and
     * leaves any absent one null until convert handles it.
     */
    private var name: String? = null
    private var descriptionTitle: String? = null
    private var shortDescription: String? = null
    private var previewImageUrl: String? = null
    private var imageUrl: String? = null
    private var previewButtonName: String? = null
    private var buttonName: String? = null
    private var description: DescriptionDto? = null
    private var advantages: List<AdvantageDto>? = null
    private var consultants: List<ConsultantDto>? = null
    private var suggest: SuggestDto? = null
    /**
     * If this list is missing, convert turns it into an empty list through orEmpty rather than
     * passing null on.
     */
    private var conditions: List<String>? = null
    private var point: AdvantageDto? = null

    /**
     * Six strings go through getNotNull, tagged with the class and field name. descriptionTitle
     * passes through as is, and nested objects call safeConvert only when present.
     */
    override fun convert(): IduOffer {
        return IduOffer(
            name = name.getNotNull("IduOfferDto", "name"),
            descriptionTitle = descriptionTitle,
            shortDescription = shortDescription.getNotNull("IduOfferDto", "shortDescription"),
            previewImageUrl = previewImageUrl.getNotNull("IduOfferDto", "previewImageUrl"),
            imageUrl = imageUrl.getNotNull("IduOfferDto", "imageUrl"),
            previewButtonName = previewButtonName.getNotNull("IduOfferDto", "previewButtonName"),
            buttonName = buttonName.getNotNull("IduOfferDto", "buttonName"),
            description = description?.safeConvert(),
            advantages = advantages.safeConvertList(),
            consultants = consultants.safeConvertList(),
            suggest = suggest?.safeConvert(),
            conditions = conditions.orEmpty(),
            point = point?.safeConvert(),
        )
    }
}
