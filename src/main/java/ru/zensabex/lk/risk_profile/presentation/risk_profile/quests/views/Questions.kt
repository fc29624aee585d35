/*
 * Shows risk-profile questions in a horizontal pager whose page count comes from the state's
 * visible questions, renders the current question's answers in a scrollable column, and passes
 * answer taps to the caller.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.RiskProfileQuestsState

@Composable
public fun QuestionsPager(
    state: RiskProfileQuestsState,
    onItemClicked: (RiskAnswerId) -> Unit,
) {
    // Keyed by question id, so visible questions sharing an id collapse into one entry; three
    // questions with two distinct ids give two pages.
    val questions = state.visibleQuestions.associate { it.id to RiskProfileQuestionViewState(it, state.currentAnswers) }
    val pagerState = rememberPagerState(pageCount = { questions.size })

    HorizontalPager(state = pagerState) { _ ->
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each page draws the state's current question, not the question at its own index, and
            // an answer is checked when its id is in currentAnswers.
            state.currentQuestion.answers.forEachIndexed { index, answer ->
                AnswerView(
                    answer = answer,
                    checked = answer.id in state.currentAnswers,
                    multiselect = state.currentQuestion.multiselect,
                    isLast = index == state.currentQuestion.answers.size - 1,
                    onItemClicked = onItemClicked
                )
            }
        }
    }

    // Keep the pager in sync with the page selected in the state
    LaunchedEffect(state.currentPageIndex) {
        // Runs again only when currentPageIndex changes, jumping to that page without animation.
        pagerState.scrollToPage(state.currentPageIndex)
    }
}
