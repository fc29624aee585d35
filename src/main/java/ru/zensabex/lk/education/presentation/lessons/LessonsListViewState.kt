/*
 * Holds the loaded education module that the lessons list shows.
 */
package ru.zensabex.lk.education.presentation.lessons

import ru.zensabex.lk.education.domain.model.EducationModule

class LessonsListViewState(val educationModule: EducationModule)
