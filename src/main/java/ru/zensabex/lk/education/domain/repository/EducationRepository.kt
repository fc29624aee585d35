/*
 * Suspend-only contract for reading education content and recording the user's progress through
 * it. Reads go by typed id down the course, module, lesson and test hierarchy, and a lesson can
 * also be fetched through its module id alone. The start calls and sendTestResult return Unit, so
 * a caller gets no data back from them on success. Single answers can be sent one at a time, while
 * a test's result is requested with the whole set of chosen answers.
 */
package ru.zensabex.lk.education.domain.repository

import android.net.Uri
import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.EduTestId
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.model.EducationCourses
import ru.zensabex.lk.education.domain.model.EducationLesson
import ru.zensabex.lk.education.domain.model.EducationModule
import ru.zensabex.lk.education.domain.model.EducationTest
import ru.zensabex.lk.education.domain.model.EducationTestResult

interface EducationRepository {

    suspend fun getAllCourses(): EducationCourses

    suspend fun getCoursesBy(courseId: EduCourseId): EducationCourse

    suspend fun getModuleBy(moduleId: EduModuleId): EducationModule

    suspend fun getLessonByModuleId(moduleId: EduModuleId): EducationLesson

    suspend fun getLessonBy(lessonId: EduLessonId): EducationLesson

    suspend fun getTestBy(testId: EduTestId): EducationTest

    suspend fun startCourse(courseId: EduCourseId)

    suspend fun startModule(moduleId: EduModuleId)

    suspend fun startLesson(lessonId: EduLessonId)

    suspend fun sendTestResult(questionId: EduQuestionId, answerId: EduAnswerId)

    /**
     * Keys are question ids, so the map holds at most one answer per question.
     */
    suspend fun getTestResults(
        testId: EduTestId,
        selectedAnswers: Map<EduQuestionId, EduAnswerId>,
    ): EducationTestResult

    /**
     * Returns a Uri to the course certificate rather than its content.
     */
    suspend fun downloadCertificate(courseId: EduCourseId): Uri
}
