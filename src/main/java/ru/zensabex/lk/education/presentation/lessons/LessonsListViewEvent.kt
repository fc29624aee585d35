/*
 * Defines the closed set of one-off navigation events for the lessons list screen, each carrying
 * the arguments its destination needs, so a `when` over them is exhaustive.
 */
package ru.zensabex.lk.education.presentation.lessons

import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs

sealed class LessonsListViewEvent {

    class NavigateOnDetails(
        val args: LessonDetailsArgs
    ) : LessonsListViewEvent()

    /**
     * Holds no arguments, so one shared instance serves every back navigation.
     */
    object NavigateBack : LessonsListViewEvent()

    class ShowProduct(val args: ProductDetailsArgs) : LessonsListViewEvent()

    class NavigateOnCollection(val args: NewsDetailsArgs) : LessonsListViewEvent()
}
