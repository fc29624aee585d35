/*
 * Holds an education module as deserialized from the network, with every field nullable, and
 * builds the domain EducationModule from it in convert. The id (or moduleId), name, shortName,
 * orderNumber, progressPercent and the mapped progress status each go through getNotNull with TAG
 * and a field name. Other fields are passed on as they are or given defaults. Nested lessons,
 * products and news are converted with safeConvertList and ordered before use.
 */
package ru.zensabex.lk.data.network.dto.education

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.news.OrderedNewsDto
import ru.zensabex.lk.education.data.network.dto.EducationAuthorDto
import ru.zensabex.lk.education.data.network.dto.EducationLessonShortDto
import ru.zensabex.lk.education.domain.model.EducationModule

@Serializable
class EducationModuleDto : Dto<EducationModule> {
    private var id: Long? = null
    private var moduleId: Long? = null
    private var name: String? = null
    private var shortName: String? = null
    /**
     * The JSON key is timeToComplete; convert passes the value on unchanged as time.
     */
    @SerialName("timeToComplete")
    private var time: Long? = null
    private var mobilePreviewImageUrl: String? = null
    private var videoUrlPreview: String? = null
    private var orderNumber: Long? = null
    private var progressPercent: Long? = null
    /**
     * Becomes finishedLessonsCount in convert, and 0 when absent.
     */
    private var progress: Long? = null
    private var lessonsCount: Long? = null
    /**
     * When absent, convert sets the domain type to 0.
     */
    private var type: ModuleTypeDto? = null
    private var progressStatus: String? = null
    private var lessons: List<EducationLessonShortDto>? = null
    private var products: List<EduProductDto>? = null
    /**
     * Each item converts to a pair; convert sorts the pairs by their second part and keeps only
     * the first, so (a, 2), (b, 1) yields [b, a].
     */
    private var news: List<OrderedNewsDto>? = null
    private var body: String? = null
    private var videoUrl: String? = null
    private var audioUrl: String? = null
    private var description: String? = null
    private var mobileImageUrl: String? = null
    private var author: EducationAuthorDto? = null
    private var productsListName: String? = null
    private var productsListDescription: String? = null
    private var newsListName: String? = null
    private var newsListDescription: String? = null
    private var disclaimerText: String? = null

    /**
     * id takes priority over moduleId: with id = null and moduleId = 7 the result is
     * EduModuleId(7), and with both set, id is used.
     */
    override fun convert(): EducationModule {
        return EducationModule(
            moduleId = EduModuleId(getNotNull((id ?: moduleId), TAG, "moduleId")),
            name = getNotNull(name, TAG, "name"),
            shortName = getNotNull(shortName, TAG, "shortName"),
            body = body,
            videoUrl = videoUrl,
            audioUrl = audioUrl,
            description = description,
            mobileImageUrl = mobileImageUrl,
            author = (author?.convert()),
            type = (type?.convert() ?: 0),
            time = time,
            mobilePreviewImageUrl = mobilePreviewImageUrl,
            videoUrlPreview = videoUrlPreview,
            orderNumber = getNotNull(orderNumber, TAG, "orderNumber"),
            allLessonsCount = (lessonsCount?.toInt() ?: 0),
            finishedLessonsCount = (progress?.toInt() ?: 0),
            progressPercent = getNotNull(progressPercent?.toInt(), TAG, "progressPercent"),
            progressStatus = getNotNull(progressStatus.convertProgressStatus(), TAG, "progressStatus"),
            lessons = safeConvertList(lessons).sortedBy { it.orderNumber },
            adsProducts = safeConvertList(products).sortedBy { it.orderNumber },
            productsListName = (productsListName ?: ""),
            productsListDescription = (productsListDescription ?: ""),
            newsListName = (newsListName ?: ""),
            newsListDescription = newsListDescription,
            news = safeConvertList(news).sortedBy { it.second }.map { it.first },
            disclaimerText = disclaimerText,
        )
    }

    companion object {
        /**
         * Passed to each getNotNull call together with the field name.
         */
        private const val TAG = "EducationModuleDto"
    }
}
