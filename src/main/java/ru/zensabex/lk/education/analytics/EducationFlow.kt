/*
 * Sends education analytics events through the transport and adds the currently selected course,
 * module and lesson to most of them as parameters. The selection is nested: choosing a course
 * clears the module and lesson, and choosing a module clears the lesson. The clear methods cascade
 * downward in the same way. Events built with createParams carry only the levels chosen so far. So
 * the usual order is profileStudyStartClick, then studyCourseModuleClick, then
 * studyModuleLessonClick, and events sent earlier have fewer keys.
 */
package ru.zensabex.lk.education.analytics

import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.data.analytics.transport.AnalyticsTransport
import ru.zensabex.data.analytics.transport.getAnalyticsId

class EducationFlow(private val transport: AnalyticsTransport) {

    /**
     * The selection is stored as strings, and null means that level is not chosen; null fields are
     * left out of every map that createParams builds.
     */
    private var courseId: String? = null
    private var courseName: String? = null
    private var moduleId: String? = null
    private var moduleName: String? = null
    private var lessonId: String? = null
    private var lessonName: String? = null

    /**
     * Clearing the course also clears the module and lesson, so no module or lesson outlives the
     * course it was chosen under.
     */
    fun clearCourse() {
        courseId = null
        courseName = null
        clearModule()
    }

    fun clearModule() {
        moduleId = null
        moduleName = null
        clearLesson()
    }

    fun clearLesson() {
        lessonId = null
        lessonName = null
    }

    /**
     * Stored fields go in first and the extra pairs after, so a pair with the same key replaces
     * the stored value; with only a course chosen and "author" to "X", the map holds course_name,
     * course_d and author.
     */
    private fun createParams(vararg pairs: Pair<String, String>): Map<String, String> {
        return mutableMapOf<String, String>().also {
            it.putIfNotNull("course_name", courseName)
            it.putIfNotNull("course_d", courseId)
            it.putIfNotNull("module_name", moduleName)
            it.putIfNotNull("module_id", moduleId)
            it.putIfNotNull("lesson_name", lessonName)
            it.putIfNotNull("lesson_id", lessonId)
            it.putAll(pairs)
        }
    }

    /**
     * A null value adds nothing and leaves any existing entry for that key untouched; the map
     * itself is returned so calls can chain.
     */
    private fun <K, V> MutableMap<K, V>.putIfNotNull(key: K, value: V?): MutableMap<K, V> {
        if (value != null) this[key] = value
        return this
    }

    fun profileStudyScrn(
        available: String,
        finished: String,
        certificates: String,
    ) {
        // This event is sent without createParams, so no stored course, module or lesson goes with
        // it.
        transport.send(
            "af_profile_study_scrn",
            "available" to available,
            "finished" to finished,
            "certificates" to certificates,
        )
    }

    fun profileStudyStartClick(
        courseName: String,
        courseId: Long,
    ) {
        // Choosing a course stores it, and clearModule drops the previous module and lesson; the
        // event itself carries only the two course keys.
        this.courseName = courseName
        this.courseId = courseId.toString()
        clearModule()
        transport.send(
            "af_profile_study_start_click",
            "course_name" to courseName,
            "course_d" to courseId.toString(),
        )
    }

    fun studyCourseScrn() {
        transport.send("af_study_course_scrn", createParams())
    }

    /**
     * The stored module goes into every later event until clearModule or clearCourse runs. The
     * stored lesson is cleared.
     */
    fun studyCourseModuleClick(moduleName: String, moduleId: Long) {
        this.moduleId = moduleId.toString()
        this.moduleName = moduleName
        clearLesson()
        transport.send("af_study_course_module_click", createParams())
    }

    fun studyModuleScrn() {
        transport.send("af_study_module_scrn", createParams())
    }

    fun studyModuleDoneClick() {
        transport.send("af_study_module_done_click", createParams())
    }

    fun studyModuleAuthorClick(author: String) {
        transport.send("af_study_module_author_click", createParams("author" to author))
    }

    fun studyModuleProductClick(product: ShortAdsProduct) {
        // The display name fills both af_content_id and af_product_name, while the product type
        // comes from getAnalyticsId.
        transport.send(
            "af_study_module_product_click",
            createParams(
                "af_content_id" to product.displayName,
                "af_product_name" to product.displayName,
                "af_product_type" to product.identifier.type.getAnalyticsId()
            )
        )
    }

    /**
     * This clears nothing above it, and the lesson stays stored until a new module, a new course
     * or clearLesson.
     */
    fun studyModuleLessonClick(lessonName: String, lessonId: Long) {
        this.lessonId = lessonId.toString()
        this.lessonName = lessonName
        transport.send("af_study_module_lesson_click", createParams())
    }

    fun studyLessonScrn() {
        transport.send("af_study_lesson_scrn", createParams())
    }

    fun studyLessonStartClick() {
        transport.send("af_study_lesson_start_click", createParams())
    }

    fun studyTestScrn() {
        transport.send("af_study_test_scrn", createParams())
    }

    /**
     * The question id goes in as an extra pair alongside the stored course, module and lesson.
     */
    fun studyTestNextClick(questionId: Long) {
        transport.send(
            "af_study_test_next_click",
            createParams("question_id" to questionId.toString())
        )
    }

    fun studyTestBackClick(questionId: Long) {
        transport.send(
            "af_study_test_back_click",
            createParams("question_id" to questionId.toString())
        )
    }

    /**
     * The counts are sent as decimal strings, so 10 questions and 7 answers become "10" and "7".
     */
    fun studyLessonEndScrn(questions: Int, answers: Int) {
        transport.send(
            "af_study_lesson_end_scrn",
            createParams(
                "questions" to questions.toString(),
                "answers" to answers.toString()
            )
        )
    }

    fun studyLessonEndContinueClick(questions: Int, answers: Int) {
        transport.send(
            "af_study_lesson_end_continue_click",
            createParams(
                "questions" to questions.toString(),
                "answers" to answers.toString()
            )
        )
    }

    fun studyLessonEndAgainClick(questions: Int, answers: Int) {
        transport.send(
            "af_study_lesson_end_again_click",
            createParams(
                "questions" to questions.toString(),
                "answers" to answers.toString()
            )
        )
    }

    fun studyAuthorScrn(author: String) {
        transport.send(
            "af_study_author_scrn",
            createParams("author" to author)
        )
    }
}
