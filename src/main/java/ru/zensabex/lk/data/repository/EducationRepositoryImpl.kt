package ru.zensabex.lk.data.repository

import android.net.Uri
import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.lk.data.network.EducationApi
import ru.zensabex.lk.education.data.network.dto.AnswerBody
import ru.zensabex.lk.education.data.network.dto.AnswersBody
import ru.zensabex.lk.education.data.store.EducationStore
import ru.zensabex.lk.education.domain.model.EduAnswerId
import ru.zensabex.lk.education.domain.model.EduQuestionId
import ru.zensabex.lk.education.domain.model.EduTestId
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.model.EducationCourses
import ru.zensabex.lk.education.domain.model.EducationLesson
import ru.zensabex.lk.education.domain.model.EducationModule
import ru.zensabex.lk.education.domain.model.EducationTest
import ru.zensabex.lk.education.domain.model.EducationTestResult
import ru.zensabex.lk.education.domain.repository.EducationRepository

/**
 * Reads go to the store first and fall back to the API, saving what the API returns.
 */
class EducationRepositoryImpl(
    private val api: EducationApi,
    private val converter: ResponseConverter,
    private val fileStorage: FileStorage,
    private val store: EducationStore,
) : EducationRepository {

    override suspend fun getAllCourses(): EducationCourses {
        // Only a successful conversion is stored, so a failed request is retried on the next call.
        store.allCourses?.let { return it }
        return converter
            .convert(api.getCourses())
            .also { store.allCourses = it }
    }

    override suspend fun getCoursesBy(courseId: EduCourseId): EducationCourse {
        store.getFullCourse(courseId)?.let { return it }
        // Takes the course from the full list, which may itself come from the cache, and throws
        // NoSuchElementException when no course has this id.
        return getAllCourses()
            .courses
            .first { it.id == courseId }
            .also { store.setFullCourse(it) }
    }

    override suspend fun getModuleBy(moduleId: EduModuleId): EducationModule {
        store.getModuleBy(moduleId)?.let { return it }
        return converter
            .convert(api.getModule(moduleId.id))
            .also { store.setModule(it) }
    }

    override suspend fun getLessonBy(lessonId: EduLessonId): EducationLesson {
        store.getLessonBy(lessonId)?.let { return it }
        return converter
            .convert(api.getLesson(lessonId.id))
            .also { store.setLesson(it) }
    }

    override suspend fun getLessonByModuleId(moduleId: EduModuleId): EducationLesson {
        return getModuleBy(moduleId).toLesson()
    }

    /**
     * Tests are never cached, so every call goes to the network.
     */
    override suspend fun getTestBy(testId: EduTestId): EducationTest {
        return converter.convert(api.getTest(testId.value))
    }

    override suspend fun sendTestResult(questionId: EduQuestionId, answerId: EduAnswerId) {
        converter.convertResult(api.sendTestResult(AnswerBody(questionId.value, answerId.value)))
    }

    /**
     * Clears the whole store once results arrive, so later course, module and lesson reads go back
     * to the network instead of serving cached state.
     */
    override suspend fun getTestResults(testId: EduTestId, selectedAnswers: Map<EduQuestionId, EduAnswerId>): EducationTestResult {
        return converter
            .convert(api.getTestResults(AnswersBody(
                courseId = testId.value,
                answers = selectedAnswers.toBody(),
            )))
            .also { store.clear() }
    }

    override suspend fun downloadCertificate(courseId: EduCourseId): Uri {
        // One file per course: for id 42 the name is "education_42.pdf", so a certificate saved
        // earlier is returned without downloading it again.
        val fileName = "education_${courseId.id}.pdf"

        fileStorage.getFile(fileName)?.let { return it }

        return fileStorage.saveFile(
            body = api.getCertificate(courseId.id),
            fileName = fileName
        )
    }

    override suspend fun startCourse(courseId: EduCourseId) {
        // A failed start call is swallowed, so the caller never sees an error and the course is
        // still opened.
        runCatching {
            converter
                .convertResult<Unit>(api.startCourses(courseId.id))
        }
    }

    override suspend fun startModule(moduleId: EduModuleId) {
        runCatching {
            converter
                .convertResult<Unit>(api.startModule(moduleId.id))
        }
    }

    override suspend fun startLesson(lessonId: EduLessonId) {
        runCatching {
            converter
                .convertResult<Unit>(api.startLesson(lessonId.id))
        }
    }

    // The lesson takes over the module's id value
    private fun EducationModule.toLesson(): EducationLesson {
        // A module has no short description, and its body is wrapped only when present.
        return EducationLesson(
            id = EduLessonId(moduleId.id),
            title = name,
            description = description,
            shortDescription = null,
            body = body?.let(::BodyHtml),
            videoUrl = videoUrl,
            audioUrl = audioUrl,
            mobilePreviewImageUrl = mobilePreviewImageUrl,
            mobileImageUrl = mobileImageUrl,
            videoUrlPreview = videoUrlPreview,
            orderNumber = orderNumber,
            time = time,
            author = author,
            adsProducts = adsProducts,
            productsListName = productsListName,
            productsListDescription = productsListDescription,
            newsListName = newsListName,
            newsListDescription = newsListDescription,
            news = news,
            disclaimerText = disclaimerText
        )
    }

    /**
     * Keys are unique, so the body holds at most one answer per question, in the map's iteration
     * order.
     */
    private fun Map<EduQuestionId, EduAnswerId>.toBody(): List<AnswerBody> {
        return map { AnswerBody(it.key.value, it.value.value) }
    }
}
