package ru.zensabex.lk.education.presentation.lessons_details

import androidx.compose.runtime.Composable

/**
 * The strip shown under the white toolbar while the lesson is scrolled.
 */
@Composable
internal fun LessonDetailsWhiteToolbarSpacer() = ComposableSingletonsLessonDetailsFragment.whiteToolbarSpacer()
