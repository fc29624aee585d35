/*
 * Shared pieces for input fields: a label whose colour follows error and focus state, a label that
 * slides into the field while it is empty, and a comment row with an optional icon. The two short
 * InputLabel overloads pass their single text argument to the full InputLabel and null for the
 * other. Colour is chosen the same way in both label kinds: error first, then focus, then the
 * secondary text colour.
 */
package ru.zensabex.ui.compose.components.input.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.cells.Icon16
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * Unicode narrow no-break space, visible only inside this module.
 */
internal const val smallSpace = "\u202F"

@Composable
fun InputLabel(
    label: String?,
    isError: Boolean,
    isFocused: Boolean
) {
    // Plain-text form: the annotated label is null, so the plain label is drawn.
    InputLabel(
        label = label,
        labelAnnotated = null,
        isError = isError,
        isFocused = isFocused
    )
}

@Composable
fun InputLabel(
    labelAnnotated: AnnotatedString,
    isError: Boolean,
    isFocused: Boolean
) {
    // Annotated form: the plain label is null, so only the annotated text is drawn.
    InputLabel(
        label = null,
        labelAnnotated = labelAnnotated,
        isError = isError,
        isFocused = isFocused
    )
}

@Composable
fun InputLabel(
    label: String?,
    labelAnnotated: AnnotatedString? = null,
    isError: Boolean = false,
    isFocused: Boolean = false
) {
    // With neither text there is nothing to draw, so no Text is added to the layout.
    if (label == null && labelAnnotated == null)
        return

    // Error takes priority over focus, so a focused field with an error gets the error colour.
    val labelColor =
        when {
            isError -> CC.text.error
            isFocused -> CC.text.primary
            else -> CC.text.secondary
        }

    // The annotated text wins when both are given: let returns Unit after drawing it, so the elvis
    // branch runs only when labelAnnotated is null.
    labelAnnotated?.let { anno ->
        Text(
            text = anno,
            modifier = Modifier.testTag("input_label"),
            style = Styles.cellsComment,
            color = labelColor
        )
    } ?: label?.let {
        Text(
            text = label,
            modifier = Modifier.testTag("input_label"),
            style = Styles.cellsComment,
            color = labelColor
        )
    }
}

@Composable
fun AnimatedInputLabel(
    label: String?,
    placeHolder: String?,
    value: String,
    isError: Boolean,
    isFocused: Boolean
) {
    // Without a label this draws nothing, even if a placeholder is set.
    if (label == null)
        return

    val labelColor =
        when {
            isError -> CC.text.error
            isFocused -> CC.text.primary
            else -> CC.text.secondary
        }

    // The flag is overwritten on every recomposition, so it always mirrors the current arguments
    // rather than keeping its own history.
    var animatedLabelExpanded by remember { mutableStateOf(false) }

    // The label takes the place of an empty, unfocused field without placeholder
    animatedLabelExpanded = (placeHolder.isNullOrEmpty() && value.isEmpty() && !isFocused)

    // Expanded moves the label 26.dp down into the field; collapsing animates it back to 0 with
    // the default tween duration.
    val animatedLabelOffset by animateDpAsState(
        targetValue =
        if (animatedLabelExpanded)
            26.dp
        else
            0.dp,
        animationSpec = tween(
            easing = FastOutSlowInEasing
        )
    )

    // The fixed 20.dp height keeps the label's layout slot the same in both states, while the
    // style switches to the larger primary style when expanded.
    Text(
        text = label,
        modifier = Modifier
            .height(20.dp)
            .graphicsLayer {
                // Translating in the graphics layer moves only the drawing, so the offset does not
                // push neighbouring content.
                this.translationY = animatedLabelOffset.toPx()
            }
            .testTag("Animated_Input_Label"),
        style = if (animatedLabelExpanded)
            Styles.cellsPrimary
        else
            Styles.cellsComment,
        color = labelColor
    )
}

@Composable
fun InputComment(
    comment: String,
    commentColor: Color,
    @DrawableRes icon: Int? = null,
    iconColor: Color = CC.elements.secondary,
    iconClick: ((Hintable.Target) -> Unit)? = null
) {
    Row (
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // An empty comment draws no text, but the icon can still appear.
        if (comment.isNotEmpty()) {
            Text(
                text = comment,
                modifier = Modifier.testTag("input_comment"),
                style = Styles.cellsComment,
                color = commentColor
            )
        }

        // The icon is added only when a drawable id is given; a null iconClick is passed on to
        // Icon16 as is.
        icon?.let {
            Icon16(
                res = it,
                modifier = Modifier
                    .padding(horizontal = 6.dp),
                onClick = iconClick,
                tintColor = iconColor
            )
        }
    }
}
