/*
 * Holds one education course as an immutable, Serializable value: its content and media links, the
 * user's progress, its modules, and the product and news lists shown with it. On construction the
 * module list is split into introduction and other modules, and the module count is taken from
 * that split.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

import org.joda.time.LocalDateTime

import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.news.News

data class EducationCourse(
    val id: EduCourseId,
    val createDate: LocalDateTime,
    val name: String,
    val previewDescription: String,
    val lessonsCount: Int,
    val description: String?,
    val testId: Long?,
    val testName: String?,
    val body: String?,
    val videoUrl: String?,
    val audioUrl: String?,
    val mobilePreviewImageUrl: String?,
    val mobileImageUrl: String?,
    val gradientBackground: Gradient,
    val orderNumber: Long,
    val time: Long?,
    val finishedModulesCount: Int,
    val progressPercent: Int,
    val progressStatus: ProgressStatus,
    val certificateAvailable: Boolean,
    val modules: List<EducationModule>,
    val adsProducts: List<EduProduct>,
    val productsListName: String,
    val productsListDescription: String,
    val newsListName: String,
    val newsListDescription: String,
    val news: List<News>,
    val singleModuleCourse: Boolean,
    val disclaimerText: String?
) : Serializable {
    /**
     * Each module lands in exactly one of the two lists, depending on isIntroduction. As body
     * properties, these lists are left out of equals, hashCode and toString.
     */
    val introModules: List<EducationModule> = modules.filter { it.isIntroduction }
    val otherModules = modules.filter { !it.isIntroduction }
    /**
     * Counts only non-introduction modules, so a course with 2 introduction modules and 5 others
     * gives 5.
     */
    val modulesSize = otherModules.size
}
