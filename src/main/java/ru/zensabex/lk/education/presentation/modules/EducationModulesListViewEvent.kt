/*
 * Sealed set of one-shot commands the modules list screen emits: open a lesson's details, open a
 * lessons list with its args, or go back.
 */
package ru.zensabex.lk.education.presentation.modules

import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs

sealed class EducationModulesListViewEvent {
    class NavigateToModuleDetails(val args: LessonDetailsArgs) : EducationModulesListViewEvent()
    class NavigateLessons(val args: EducationLessonsListArgs) : EducationModulesListViewEvent()
    object NavigateBack : EducationModulesListViewEvent()
}
