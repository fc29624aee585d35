/*
 * Renders one risk-profile answer as a list cell, picking a two-line or one-line title and a
 * checkbox or radio. Clicks on the cell and on its control both send the answer id to the same
 * callback.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests.views

import androidx.compose.runtime.Composable
import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.data.risk_profile.domain.model.RiskProfileAnswer
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right

@Composable
fun AnswerView(
    answer: RiskProfileAnswer,
    checked: Boolean,
    multiselect: Boolean,
    isLast: Boolean,
    onItemClicked: (RiskAnswerId) -> Unit,
) {
    // The divider is drawn under every answer except the one marked isLast.
    Cell(
        middle = if (answer.textDesc != null) {
            // Chosen only when textDesc is non-null, so the empty-string fallback does not show in
            // practice.
            Middle.MultilineTitle(
                title = answer.textTitle,
                subtitle = answer.textDesc ?: ""
            )
        } else Middle.Title(answer.textTitle),
        right = if (multiselect) {
            Right.Checkbox(
                checked = checked,
                enabled = true
            )
        } else {
            Right.Radio(
                checked = checked,
                enabled = true
            )
        },
        onClick = { onItemClicked(answer.id) },
        onRightIconClick = { onItemClicked(answer.id) },
        divider = !isLast,
    )
}
