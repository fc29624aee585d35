/*
 * Draws a grey keyboard accessory row with up to two name suggestions from a FioSuggestionsState,
 * with a thin divider between them. Each suggestion cell reports only its text. FioSuggestions
 * then adds the state's field, so the caller learns both which text was picked and which field it
 * belongs to.
 */
package ru.zensabex.iad.presentation.passport

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ru.zensabex.data.editable_form.Field
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * A fixed grey fill for the bar. Unlike the divider and the text colours, it does not come from
 * the CC palette.
 */
private val SuggestionBgColor = Color(0xFFD8DADE)

@Composable
internal fun FioSuggestions(
    state: FioSuggestionsState,
    onSuggestionClicked: (String, Field) -> Unit
) {
    // imePadding lifts the bar above the on-screen keyboard, so the suggestions stay visible while
    // typing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = SuggestionBgColor)
            .imePadding(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PiesSuggestion(
            suggestion = state.first,
            onSuggestionClicked = { onSuggestionClicked.invoke(it, state.field) }
        )
        // The divider is drawn even when second is null, so a lone first suggestion still has a
        // divider beside it.
        VerticalDivider()
        PiesSuggestion(
            suggestion = state.second,
            onSuggestionClicked = { onSuggestionClicked.invoke(it, state.field) }
        )
    }
}

@Composable
private fun VerticalDivider() {
    Box(
        modifier = Modifier
            .width(1.dp)
            .height(25.dp)
            .background(CC.overlay.divider)
    )
}

@Composable
private fun RowScope.PiesSuggestion(
    suggestion: String?,
    onSuggestionClicked: (String) -> Unit
) {
    // A null suggestion emits nothing, so its cell takes no space in the row.
    if (suggestion == null) return
    // weight(1f) shares the width left over after the divider equally between the cells that are
    // present. A single cell takes all of it.
    Box(
        modifier = Modifier
            .weight(1f)
            .elementClickable {
                onSuggestionClicked.invoke(suggestion)
            }
            .padding(vertical = 12.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = suggestion,
            color = CC.text.primary,
            style = Styles.bodyPrimary
        )
    }
}
