package ru.zensabex.lk.education.presentation.lessons

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.education.domain.model.EducationLessonShort
import ru.zensabex.lk.education.presentation.views_new.EducationDisclaimer
import ru.zensabex.lk.education.presentation.views_new.LessonRowInfo
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

/**
 * The scrolling body of the lessons list: the module's details, its lessons, then its disclaimer.
 * Nothing is drawn until the module has loaded.
 */
@Composable
internal fun ColumnScope.navBarContent(viewState: LessonsListViewState?, fragment: LessonsListFragment) {
    val module = viewState?.educationModule ?: return
    fragment.RenderModuleDetails(module)
    fragment.RenderAllLessons(module)
    Space(16.dp)
    EducationDisclaimer(text = module.disclaimerText, onClick = fragment::showDisclaimerBottom)
}

/**
 * One lesson's card: its number, media icons and status row, then its name.
 */
@Composable
internal fun LessonCardContent(lesson: EducationLessonShort) {
    Column(modifier = Modifier.padding(vertical = 16.dp)) {
        LessonRowInfo(lesson)
        Text(
            text = lesson.name,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
            color = CC.text.primary,
            style = Styles.cellsTitle,
        )
    }
}
