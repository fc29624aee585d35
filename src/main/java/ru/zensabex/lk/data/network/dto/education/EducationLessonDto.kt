/*
 * Turns a serialized education lesson into the domain EducationLesson. Kotlinx serialization fills
 * the nullable private fields, and convert() then reads them. Required fields are checked with
 * getNotNull, nested author, test, product and news DTOs are converted, products and news are put
 * in order, and missing list headings become empty strings.
 */
package ru.zensabex.lk.data.network.dto.education

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.news.OrderedNewsDto
import ru.zensabex.lk.education.data.network.dto.EducationAuthorDto
import ru.zensabex.lk.education.data.network.dto.EducationTestShortDto
import ru.zensabex.lk.education.domain.model.EducationLesson

/**
 * Every property has a null default, so kotlinx serialization treats each JSON key as optional,
 * and an absent key leaves its field null.
 */
@Serializable
class EducationLessonDto : Dto<EducationLesson> {
    private var id: Long? = null
    private var lessonId: Long? = null
    private var name: String? = null
    private var description: String? = null
    private var body: String? = null
    private var videoUrl: String? = null
    private var audioUrl: String? = null
    private var mobilePreviewImageUrl: String? = null
    private var mobileImageUrl: String? = null
    private var videoUrlPreview: String? = null
    private var orderNumber: Long? = null
    /**
     * The JSON key "timeToComplete" is read into this field, which is passed to the domain model
     * unchanged.
     */
    @SerialName("timeToComplete") private var time: Long? = null
    private var author: EducationAuthorDto? = null
    private var test: EducationTestShortDto? = null
    private var products: List<EduProductDto>? = null
    private var news: List<OrderedNewsDto>? = null
    private var productsListName: String? = null
    private var productsListDescription: String? = null
    private var newsListName: String? = null
    private var newsListDescription: String? = null
    private var disclaimerText: String? = null

    /**
     * Only id, name and orderNumber go through getNotNull, and the other fields may stay null.
     */
    override fun convert(): EducationLesson =
        EducationLesson(
            // The lesson id may come either as "id" or as "lessonId"
            id = EduLessonId(
                getNotNull(id ?: lessonId, "EducationLessonDto", "id").toLong()
            ),
            name = getNotNull(name, "EducationLessonDto", "name"),
            description = description,
            testShort = test?.convert(),
            body = body?.let(::BodyHtml),
            videoUrl = videoUrl,
            audioUrl = audioUrl,
            mobilePreviewImageUrl = mobilePreviewImageUrl,
            mobileImageUrl = mobileImageUrl,
            videoUrlPreview = videoUrlPreview,
            orderNumber = getNotNull(
                orderNumber, "EducationLessonDto", "orderNumber"
            ).toLong(),
            time = time,
            author = author?.convert(),
            adsProducts = products.safeConvertList().sortedBy {
                // sortedBy is stable, so products that share an orderNumber keep the order they
                // arrived in.
                it.orderNumber
            },
            productsListName = productsListName.orEmpty(),
            productsListDescription = productsListDescription.orEmpty(),
            newsListName = newsListName.orEmpty(),
            newsListDescription = newsListDescription.orEmpty(),
            news = news.safeConvertList().sortedBy {
                // Converted news items are pairs whose second element is the sort key, so [(A, 2),
                // (B, 1)] becomes [(B, 1), (A, 2)].
                it.second
            }.map {
                // Only the first element of each pair is kept, so the example above ends as [B,
                // A].
                it.first
            },
            disclaimerText = disclaimerText,
        )
}
