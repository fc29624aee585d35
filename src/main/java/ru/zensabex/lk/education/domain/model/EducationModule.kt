/*
 * Holds one education module as a serializable value: its content links, author, lessons,
 * advertised products, related news and the user's progress counters. The raw integer type stays
 * private and is exposed only through the derived introduction flag, which is computed once at
 * construction.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsAuthor

/**
 * Java serialization of an instance succeeds only if every property value, including list
 * elements, is itself serializable at runtime.
 */
data class EducationModule(
    val moduleId : EduModuleId,
    val name : String,
    val shortName: String,
    val body: String?,
    val videoUrl: String?,
    val audioUrl: String?,
    val description: String?,
    val mobileImageUrl: String?,
    val author: NewsAuthor?,
    private val type: Int,
    val time : Long?,
    val mobilePreviewImageUrl: String?,
    val videoUrlPreview: String?,
    val orderNumber: Long,
    val allLessonsCount: Int,
    val finishedLessonsCount: Int,
    val progressPercent: Int,
    val progressStatus: ProgressStatus,
    val lessons: List<EducationLessonShort>,
    val adsProducts: List<EduProduct>,
    val productsListName: String,
    val productsListDescription: String,
    val newsListName: String,
    val newsListDescription: String?,
    val news: List<News>,
    val disclaimerText: String?
) : Serializable {

    // Type 1 marks the introductory module
    val isIntroduction: Boolean = type == 1
}
