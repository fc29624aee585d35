/*
 * Turns an optional-field course payload into the EducationCourse domain model. Every field may be
 * absent after parsing. convert() passes required values through getNotNull with the class name
 * and field name, fills defaults for optional flags and list titles, sorts nested lists by their
 * order, and builds a two-color background gradient. A top-level extension matches the status text
 * against ProgressStatus server names.
 */
package ru.zensabex.lk.data.network.dto.education

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.convertList
import ru.zensabex.data.convertLocalDateTime
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.data.network.dto.news.OrderedNewsDto
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.model.ProgressStatus
import ru.zensabex.lk.presentation.stories.single.toColor

@Serializable
class EducationCourseDto : Dto<EducationCourse> {

    /**
     * convert() reads id first and falls back to courseId, so either key can supply the course id.
     * For example, id absent and courseId 5 gives EduCourseId(5).
     */
    private val id: Long? = null
    private val courseId: Long? = null

    /**
     * The JSON key is creationDate. The text is parsed by convertLocalDateTime before the not-null
     * check.
     */
    @SerialName("creationDate")
    private val createDate: String? = null

    private val name: String? = null
    private val previewDescription: String? = null
    private val lessonsCount: Long? = null
    private val description: String? = null
    private val testId: Long? = null
    private val testName: String? = null
    private val body: String? = null
    private val videoUrl: String? = null
    private val audioUrl: String? = null
    private val mobilePreviewImageUrl: String? = null
    private val mobileImageUrl: String? = null
    private val backgroundGradientFirst: String? = null
    private val backgroundGradientSecond: String? = null
    private val orderNumber: Long? = null

    /**
     * Read from the timeToComplete key and passed to the model unchanged, with no null check.
     */
    @SerialName("timeToComplete")
    private val time: Long? = null

    private val progressPercent: Long? = null
    /**
     * Becomes finishedModulesCount and is 0 when absent, while progressPercent is required.
     */
    private val progress: Long? = null
    private val progressStatus: String? = null
    private val certificateAvailable: Boolean? = null
    private val modules: List<EducationModuleDto>? = null
    private val products: List<EduProductDto>? = null
    private val news: List<OrderedNewsDto>? = null
    private val productsListName: String? = null
    private val productsListDescription: String? = null
    private val newsListName: String? = null
    private val newsListDescription: String? = null
    private val singleModuleCourse: Boolean? = null
    private val disclaimerText: String? = null

    /**
     * Modules go through convertList and products through safeConvertList, each then sorted by
     * orderNumber. News items convert to pairs sorted by their second value, and only the first
     * value is kept. Missing list titles become empty strings, and missing booleans become false.
     */
    override fun convert(): EducationCourse = EducationCourse(
        id = EduCourseId(getNotNull(id ?: courseId, EducationCourseDto::class.java.simpleName, "id")),
        createDate = getNotNull(
            createDate?.convertLocalDateTime(),
            EducationCourseDto::class.java.simpleName,
            "createDate"
        ),
        name = getNotNull(name, EducationCourseDto::class.java.simpleName, "name"),
        previewDescription = getNotNull(
            previewDescription,
            EducationCourseDto::class.java.simpleName,
            "previewDescription"
        ),
        lessonsCount = getNotNull(
            lessonsCount?.toInt(),
            EducationCourseDto::class.java.simpleName,
            "lessonsCount"
        ),
        description = description,
        testId = testId,
        testName = testName,
        body = body,
        videoUrl = videoUrl,
        audioUrl = audioUrl,
        mobilePreviewImageUrl = mobilePreviewImageUrl,
        mobileImageUrl = mobileImageUrl,
        gradientBackground = getGradientBackground(),
        orderNumber = getNotNull(orderNumber, EducationCourseDto::class.java.simpleName, "orderNumber"),
        time = time,
        finishedModulesCount = progress?.toInt() ?: 0,
        progressPercent = getNotNull(
            progressPercent?.toInt(),
            EducationCourseDto::class.java.simpleName,
            "progressPercent"
        ),
        progressStatus = getNotNull(progressStatus.convertProgressStatus(),
            EducationCourseDto::class.java.simpleName, "progressStatus"),
        certificateAvailable = certificateAvailable ?: false,
        modules = modules.convertList().sortedBy { it.orderNumber },
        adsProducts = products.safeConvertList().sortedBy { it.orderNumber },
        news = news.safeConvertList().sortedBy { it.second }.map { it.first },
        productsListName = productsListName ?: "",
        productsListDescription = productsListDescription ?: "",
        newsListName = newsListName ?: "",
        newsListDescription = newsListDescription ?: "",
        singleModuleCourse = singleModuleCourse ?: false,
        disclaimerText = disclaimerText
    )

    /**
     * A missing first color gives the default color at both ends, even if the second is set. A
     * missing second color repeats the first. For example, first "FF0000" with no second gives
     * Gradient(#FF0000, #FF0000).
     */
    private fun getGradientBackground(defColor: String = "#FFFFFF"): Gradient {

        // Strips all leading '#' and adds exactly one, so "##abc" and "abc" both become "#abc"
        // before toColor.
        fun getValidColor(color: String?): String? = color?.let { "#${it.trimStart('#')}" }

        val defaultColor = defColor.toColor()
        val first = getValidColor(backgroundGradientFirst)?.toColor()
        val second = getValidColor(backgroundGradientSecond)?.toColor()

        return if (first == null) {
            Gradient(defaultColor, defaultColor)
        } else if (second == null) {
            Gradient(first, first)
        } else {
            Gradient(first, second)
        }
    }
}

/**
 * A null value goes to convertError. Otherwise the first ProgressStatus whose serverName equals
 * the text exactly is used, so the match is case-sensitive, and an unmatched value goes to
 * convertError with the text.
 */
fun String?.convertProgressStatus(): ProgressStatus {
    if (this == null) convertError("empty  progressStatus")
    return ProgressStatus.values().firstOrNull { status ->
        status.serverName == this
    } ?: convertError("Unknown  progressStatus, $this")
}
