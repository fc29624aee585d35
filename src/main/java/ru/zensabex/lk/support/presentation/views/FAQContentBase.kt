/*
 * Renders the support FAQ body as one column: a rounded header block, a title, an optional search
 * field, then content chosen from the list state. While loading it shows five placeholder cells
 * and the education banner. An empty search result shows an illustration with explanatory text,
 * and a non-empty one shows only the matching questions. Any other state shows the full FAQ list
 * followed by the banner. Clicks and search edits go straight to the caller's callbacks, and no
 * local state is kept.
 */
package ru.zensabex.lk.support.presentation.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.FAQuestion
import ru.zensabex.lk.support.R
import ru.zensabex.lk.support.presentation.ListState
import ru.zensabex.lk.support.presentation.SupportManagerViewState
import ru.zensabex.ui.compose.components.input.TextInput
import ru.zensabex.ui.compose.components.shimmers.CellShimmer
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.conditionalListener

@Composable
fun FAQContentBase(
    state: SupportManagerViewState,
    onFAQuestionClicked: (FAQuestion) -> Unit,
    onEducationBannerClicked: () -> Unit,
    onSearchTextUpdated: (String) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .background(CC.background.primary)
    ) {
        RoundedBlock()
        BodyTitle(text = stringResource(id = R.string.support_base_questions_title), textAlign = TextAlign.Start)

        // The search field is shown only when the state allows it, but the text it shows always
        // comes from the state.
        if (state.searchAvailable) {
            SearchText(state.searchText, onSearchTextUpdated)
        }

        when {
            state.list is ListState.Loading -> {
                Shimmer()
                Banner(onEducationBannerClicked)
            }

            // This empty-result check must come before the general SearchResult branch, or an
            // empty search would fall through to an empty question list and show nothing.
            state.list is ListState.SearchResult && state.list.searchResult.isEmpty() -> {
                EmptySearch()
            }

            state.list is ListState.SearchResult -> {
                FaqQuestions(state.list.searchResult, onFAQuestionClicked)
            }

            else -> {
                // Covers every ListState other than Loading and SearchResult, reading the full
                // question list from faq.
                FaqQuestions(state.list.faq, onFAQuestionClicked)
                Banner(onEducationBannerClicked)
            }
        }
    }
}


@Composable
private fun FaqQuestions(
    list: List<FAQuestion>,
    onClick: (FAQuestion) -> Unit
) {
    list.forEachIndexed { index, question ->
        CommonFaqQuestion(
            question = question,
            divider = index < list.lastIndex,
            onClick = { onClick(question) }
        )
    }
}

@Composable
private fun SearchText(text: String, onSearchTextUpdated: (String) -> Unit) {

    val hasText = text.isNotBlank()
    // Whitespace-only text counts as empty, so the search icon stays in place of the cross.
    val endIcon = if (hasText) R.drawable.ic_cross_dense_24 else R.drawable.ic_search_24

    // The clear action is built with hasText as its condition, and when used it sends an empty
    // string back through the same update callback as typing.
    val clear = conditionalListener(hasText) { onSearchTextUpdated("") }

    TextInput(
        value = text,
        label = stringResource(R.string.support_search),
        icon = endIcon,
        onIconClicked = clear,
        onInputChange = onSearchTextUpdated
    )
}

@Composable
private fun Shimmer() {
    // Always five placeholder rows, whatever the size of the list that is loading.
    repeat(5) {
        CellShimmer(false, true, false, false)
    }
}

/**
 * The ColumnScope receiver is what allows the image to be centred with align.
 */
@Composable
private fun ColumnScope.EmptySearch() {
    Image(
        painter = ImageSource.Res(R.drawable.ic_empty_search).toPainter(),
        contentDescription = null,
        modifier = Modifier
            .size(200.dp)
            .align(Alignment.CenterHorizontally)
    )
    BodyTitle(text = stringResource(R.string.support_search_empty_title))
    Paragraph(
        text = stringResource(R.string.support_search_empty_text),
        style = Styles.bodyPrimary,
        textAlign = TextAlign.Center
    )
    Space(24.dp)
}


@Composable
private fun ColumnScope.Banner(onEducationBannerClicked: () -> Unit) {
    // A 24 dp gap separates the banner from the content above it.
    Space(24.dp)
    EducationBanner(onEducationBannerClicked)
}
