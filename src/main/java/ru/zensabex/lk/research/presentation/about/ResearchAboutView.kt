/*
 * Lays out the fixed "about" content of the research section: paragraphs, section titles, three
 * list items and two images, all text coming from string resources. It emits no container of its
 * own, so the caller's layout decides how these pieces are arranged, and the order of calls here
 * is the order on screen. It takes no parameters and holds no state.
 */
package ru.zensabex.lk.research.presentation.about

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.research.R
import ru.zensabex.lk.research.presentation.ResearchImage
import ru.zensabex.lk.research.presentation.Researcher
import ru.zensabex.ui.compose.components.text.ListItemPrimary
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun ResearchAboutView() {
    // Every Paragraph in this function uses the same bodyPrimary style and primary text colour, so
    // a style change has to be repeated in all six calls.
    Paragraph(
        text = stringResource(R.string.research_about_content1),
        style = Styles.bodyPrimary,
        color = CC.text.primary
    )

    Researcher()

    SectionTitle(
        text = stringResource(R.string.research_about_subtitle1),
    )

    // ListItemPrimary receives its text wrapped in TextContent.Plain, unlike Paragraph and
    // SectionTitle, which take the resource string directly.
    ListItemPrimary(text = TextContent.Plain(stringResource(R.string.research_about_item1)))
    ListItemPrimary(text = TextContent.Plain(stringResource(R.string.research_about_item2)))
    ListItemPrimary(text = TextContent.Plain(stringResource(R.string.research_about_item3)))

    Paragraph(
        text = stringResource(R.string.research_about_content2),
        style = Styles.bodyPrimary,
        color = CC.text.primary
    )

    SectionTitle(
        text = stringResource(R.string.research_about_subtitle2),
    )

    Paragraph(
        text = stringResource(R.string.research_about_content3),
        style = Styles.bodyPrimary,
        color = CC.text.primary
    )
    Paragraph(
        text = stringResource(R.string.research_about_content4),
        style = Styles.bodyPrimary,
        color = CC.text.primary
    )
    Paragraph(
        text = stringResource(R.string.research_about_content5),
        style = Styles.bodyPrimary,
        color = CC.text.primary
    )

    // Each ResearchImage is given a drawable resource id and closes the section above it.
    ResearchImage(resId = R.drawable.ic_research_call)

    SectionTitle(
        text = stringResource(R.string.research_about_subtitle3),
    )

    Paragraph(
        text = stringResource(R.string.research_about_content6),
        style = Styles.bodyPrimary,
        color = CC.text.primary
    )

    ResearchImage(resId = R.drawable.ic_research_level)
}
