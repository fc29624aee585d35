/*
 * Lists the one-off actions LessonDetailsViewModel sends to LessonDetailsFragment, where
 * processEvent turns each type into one navigation, dialog, activity or player animation step.
 * Subclasses with data carry what that step needs; the objects carry nothing.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import ru.zensabex.core.domain.model.news.NewsAuthor
import ru.zensabex.lk.education.presentation.testing.EducationTestingArgs
import ru.zensabex.lk.navigation.args.NewsDetailsArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs

sealed class LessonDetailsViewEvent {
    class NavigateOnVideo(
        val url: String,
    ) : LessonDetailsViewEvent()

    class ShowAuthor(
        val author: NewsAuthor,
    ) : LessonDetailsViewEvent()

    class ShowProduct(
        val args: ProductDetailsArgs,
    ) : LessonDetailsViewEvent()

    /**
     * ShowFullAudio and HideFullAudio only drive the full player's slide animations and bar
     * colours.
     */
    object ShowFullAudio : LessonDetailsViewEvent()

    object HideFullAudio : LessonDetailsViewEvent()

    class NavigateOnCollection(
        val args: NewsDetailsArgs,
    ) : LessonDetailsViewEvent()

    class ShowTest(
        val args: EducationTestingArgs,
    ) : LessonDetailsViewEvent()

    object NavigateBack : LessonDetailsViewEvent()
}
