/*
 * Declares a cache for education data. It holds one list of all courses. It also holds full
 * courses, modules and lessons, each stored and looked up by its id. Every getter returns null for
 * anything not yet stored, and clearing comes from Store.
 */
package ru.zensabex.lk.education.data.store

import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.data.store.Store
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.model.EducationCourses
import ru.zensabex.lk.education.domain.model.EducationLesson
import ru.zensabex.lk.education.domain.model.EducationModule

interface EducationStore : Store {
    fun setAllCourses(courses: EducationCourses)
    fun getAllCourses(): EducationCourses?

    fun setFullCourse(course: EducationCourse)
    fun getFullCourse(id: EduCourseId): EducationCourse?

    fun setModule(module: EducationModule)
    fun getModuleBy(moduleId: EduModuleId): EducationModule?

    fun setLesson(lesson: EducationLesson)

    fun getLessonBy(lessonId: EduLessonId): EducationLesson?
}
