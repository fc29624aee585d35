/*
 * Keeps education data in memory. The course list sits in one field, and full courses, modules and
 * lessons sit in three maps, each keyed by the item's own id. Setters overwrite, so storing an
 * item whose id is already present replaces the earlier one.
 */
package ru.zensabex.lk.education.data.store

import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.model.EducationCourses
import ru.zensabex.lk.education.domain.model.EducationLesson
import ru.zensabex.lk.education.domain.model.EducationModule

class EducationStoreImpl : EducationStore {
    /**
     * Null means the course list has not been set since creation or since the last clear.
     */
    private var shortCourses: EducationCourses? = null
    private val courses: MutableMap<EduCourseId, EducationCourse> = mutableMapOf()
    private val modules: MutableMap<EduModuleId, EducationModule> = mutableMapOf()
    private val lessons: MutableMap<EduLessonId, EducationLesson> = mutableMapOf()

    override fun setAllCourses(courses: EducationCourses) {
        shortCourses = courses
    }

    override fun getAllCourses(): EducationCourses? {
        return shortCourses
    }

    override fun getFullCourse(id: EduCourseId): EducationCourse? {
        return courses[id]
    }

    override fun setFullCourse(course: EducationCourse) {
        // The key comes from course.id, so getFullCourse finds the course only with that same id.
        courses[course.id] = course
    }

    override fun setModule(module: EducationModule) {
        modules[module.moduleId] = module
    }

    override fun getModuleBy(moduleId: EduModuleId): EducationModule? {
        return modules[moduleId]
    }

    override fun setLesson(lesson: EducationLesson) {
        lessons[lesson.id] = lesson
    }

    override fun getLessonBy(lessonId: EduLessonId): EducationLesson? {
        return lessons[lessonId]
    }

    /**
     * Resets the list and all three maps together, so after this every getter returns null until
     * data is set again.
     */
    override fun clear() {
        shortCourses = null
        courses.clear()
        modules.clear()
        lessons.clear()
    }
}
