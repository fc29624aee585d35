/*
 * Shows a cancellation survey's first question as a bottom sheet and passes the answers the user
 * picked or typed back through a callback. The companion `new` sets the arguments and the
 * callback, and seeds the answer list from the first question with nothing selected and no text.
 * Each click or keystroke rebuilds that list by swapping one entry, matched by answer id, and
 * `Content` observes `_answers` to redraw. The red button filters the list to selected or
 * non-blank entries, hands it to the callback and dismisses the sheet.
 */
package ru.zensabex.pro_notice.presentation.cancel_subscription

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.MutableLiveData
import ru.zensabex.core.domain.model.survey.SurveyAnswer
import ru.zensabex.core.utils.replace
import ru.zensabex.feature.pro_notice.R
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.input.TextArea
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class SubscriptionCancellationIssuesBottomSheet : BaseBottomSheet() {

    private var args: SubscriptionCancellationIssuesBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * Holds the editable answer list that `Content` observes; the click and text handlers write it
     * through `state` rather than touching the LiveData directly.
     */
    private var _answers = MutableLiveData<List<ProNoticeIssueAnswer>>(emptyList())
    private var state: List<ProNoticeIssueAnswer> by delegate(_answers)

    /**
     * Set only by `new`; while it is null the button only dismisses the sheet.
     */
    private var onSendAnswers: ((List<ProNoticeIssueAnswer>) -> Unit)? = null

    @Composable
    override fun Content() {
        val answers by _answers.observeAsState()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A weight with fill = false lets this scrolling part shrink to its content but never
            // push the button block below it out of the sheet.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .background(CC.background.primary)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderPrimary(
                    onCloseClick = ::dismiss,
                    title = args.survey.title
                )
                Paragraph(
                    text = args.survey.description,
                    style = Styles.bodyPrimary
                )
                // Falls back to a resource string when the survey has no questions, in which case
                // the answer list seeded in `new` is also empty.
                BodyTitle(
                    text = args.survey.questions.firstOrNull()?.text
                        ?: stringResource(R.string.cancellation_question),
                    textAlign = TextAlign.Start
                )
                // The LiveData starts with an empty list, so the safe call only satisfies the
                // nullable type from observeAsState.
                answers?.forEach { ProNoticeAnswer(it) }
            }
            VerticalButtonBlock(
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = LL.pro_notification_notification_manage_button_cancel_text,
                ),
                onButtonClick = {
                    // only answers that were checked or filled in are sent
                    onSendAnswers?.invoke(state.filter { it.isSelected || it.customValue.isNotBlank() })
                    dismiss()
                }
            )
        }
    }

    @Composable
    private fun ProNoticeAnswer(answer: ProNoticeIssueAnswer) {
        // Custom answers take free text, all others are toggled checkboxes.
        if (answer.answer.isCustom) {
            CustomAnswer(answer)
        } else {
            CheckboxAnswer(answer)
        }
    }

    @Composable
    private fun CustomAnswer(answer: ProNoticeIssueAnswer) {
        TextArea(
            value = answer.customValue,
            label = answer.answer.text.ifBlank { stringResource(R.string.write_review) },
            onInputChange = { onCustomAnswerChange(answer, it) }
        )
    }

    @Composable
    private fun CheckboxAnswer(answer: ProNoticeIssueAnswer) {
        Cell(
            middle = Middle.Title(
                title = answer.answer.text
            ),
            right = Right.Checkbox(
                checked = answer.isSelected
            ),
            onClick = { onAnswerClick(answer) },
            onRightIconClick = { onAnswerClick(answer) },
            divider = false
        )
    }

    /**
     * Copies the clicked value and puts it in place of the entry with the same answer id, so
     * toggling an unselected answer with id 3 leaves that entry selected and every other entry
     * untouched.
     */
    private fun onAnswerClick(oldValue: ProNoticeIssueAnswer) {
        state = state.replace(
            newValue = oldValue.copy(isSelected = !oldValue.isSelected),
            block = { it.answer.id == oldValue.answer.id }
        )
    }

    /**
     * Keeps `isSelected` as it is, so a custom answer is sent once its text is non-blank even
     * though it is never checked.
     */
    private fun onCustomAnswerChange(oldValue: ProNoticeIssueAnswer, customValue: String) {
        state = state.replace(
            newValue = oldValue.copy(customValue = customValue),
            block = { it.answer.id == oldValue.answer.id }
        )
    }

    /**
     * Each answer starts unselected with empty text; being a member extension, it is reachable
     * inside the `apply` block in `new`.
     */
    private fun SurveyAnswer.toAnswer(): ProNoticeIssueAnswer {
        return ProNoticeIssueAnswer(this, false, "")
    }

    companion object {

        fun new(
            args: SubscriptionCancellationIssuesBottomSheetArgs,
            onSendAnswers: (List<ProNoticeIssueAnswer>) -> Unit
        ): SubscriptionCancellationIssuesBottomSheet {
            return SubscriptionCancellationIssuesBottomSheet().apply {
                this.args = args
                // For a first question with two answers this gives two unselected entries with
                // empty text; a survey with no questions gives an empty list.
                this._answers.value = args.survey.questions.firstOrNull()?.answers?.map { it.toAnswer() }.orEmpty()
                this.onSendAnswers = onSendAnswers
            }
        }
    }
}
