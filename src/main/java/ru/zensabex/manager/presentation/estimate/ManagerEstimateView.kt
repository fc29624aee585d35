/*
 * Renders a manager rating screen: an avatar and name, a row of five stars, and, once a star is
 * picked, a follow-up section with the rating's description, a reason picker and a free-text
 * field. Star taps go through onSelectedStar to the caller's onChangeEstimate. The selectedStars
 * value that comes back in state then drives two float animations: one shrinks the top spacer so
 * the content slides up, and the other sets the follow-up section's alpha. The isShowFade flag is
 * shared between those two animations and the star handler. Reason toggles and text changes are
 * passed straight to the caller, which owns all screen state.
 */
package ru.zensabex.manager.presentation.estimate

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.zensabex.feature.manager.R
import ru.zensabex.manager.domain.model.EstimateReasonId
import ru.zensabex.manager.domain.model.ManagerEstimate
import ru.zensabex.manager.domain.model.ManagerEstimateReason
import ru.zensabex.manager.domain.model.ManagerEstimateType
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.filter.FilterMultiSelect
import ru.zensabex.ui.compose.components.filter.FiltersItem
import ru.zensabex.ui.compose.components.input.TextArea
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.iconClickable

/**
 * Length in milliseconds of the follow-up section's fade-in; the slide animation uses 500 ms.
 */
private const val duration = 1000

@Composable
internal fun ColumnScope.ManagerEstimateView(
    state: ManagerEstimateViewState,
    onChangeEstimate: (Int) -> Unit,
    onToggleReasons: (EstimateReasonId) -> Unit,
    onChangeTextArea: (text: String) -> Unit,
) {
    val selectedStars = state.selectedStars
    val requester = remember { FocusRequester() }
    val manager = LocalFocusManager.current
    // Set when the follow-up section must be hidden at once, either by onSelectedStar when the
    // rating changes or by the slide animation when it finishes; the fade animation's finish
    // listener clears it again.
    var isShowFade by remember { mutableStateOf(false) }

    // Moves from 1 to 0 over 500 ms once any star is selected, and back to 1 if the selection
    // becomes null. It weights the top spacer and decides which branch is shown below the stars.
    val animation by animateFloatAsState(
        targetValue = if (selectedStars != null) 0f else 1f,
        animationSpec = tween(500),
        label = "",
        finishedListener = { isShowFade = true }
    )
    // Alpha of the follow-up section. Its target is 0 while isShowFade is set or the slide is
    // unfinished, and 1 otherwise. With isShowFade set the duration is 0, so alpha jumps to 0;
    // that finish clears isShowFade, which retargets alpha to 1 over duration ms. Example:
    // switching from the third to the fourth star hides the old reasons instantly, then fades the
    // new ones in over one second.
    val fade by animateFloatAsState(
        targetValue = when {
            (isShowFade || animation != 0f) -> 0f
            else -> 1f
        },
        animationSpec = tween(if (isShowFade) 0 else duration),
        label = "",
        finishedListener = { isShowFade = false }
    )
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // Modifier.weight rejects a weight of zero, so the spacer is dropped once the slide
        // reaches 0 rather than being given weight 0.
        if (animation != 0f) Spacer(modifier = Modifier.weight(animation))

        ManagerInfo(state = state.manager)
        // Receives the zero-based index of the tapped star.
        StarLine(stars = selectedStars) {
            onSelectedStar(
                selectedStars,
                { isShowFade = it },
                manager,
                onChangeEstimate,
                it
            )
        }

        // Before a star is chosen, or while the slide is still running, the error line and a
        // bottom spacer of weight 1 are shown instead of the follow-up section.
        if (animation != 0f) {
            // Shows empty text when there is no error.
            Text(
                text = if (state.isShowError) stringResource(R.string.manager_estimate_error) else "",
                color = CC.text.error,
                style = Styles.bodySecondary,
            )
            Spacer(modifier = Modifier.weight(1f))
        } else {
            Column(
                modifier = Modifier.graphicsLayer { alpha = fade },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only the Loaded state carries estimates; InitialLoading renders nothing here.
                when (state) {
                    is ManagerEstimateViewState.Loaded -> {
                        // The estimate is looked up by the selected zero-based star index; a
                        // missing entry gives null, and the loaded view then shows no reason
                        // picker.
                        val estimate = selectedStars?.let { selectedStar ->
                            state.estimates[selectedStar]
                        }
                        ManagerEstimateViewLoaded(
                            estimate,
                            state.valueTextArea,
                            requester,
                            state.selectedReasons,
                            onToggleReasons,
                            onChangeTextArea
                        )
                    }

                    is ManagerEstimateViewState.InitialLoading -> {}
                }
            }
        }

    }
}

/**
 * Does nothing when the already selected star is tapped again. A first selection (selectedStars is
 * null) is only reported. Changing an existing selection also hides the follow-up section through
 * the fade flag and clears focus away from the text area before the new index is reported.
 */
private fun onSelectedStar(
    selectedStars: Int?,
    onChangeIsShowFade: (Boolean) -> Unit,
    focusManager: FocusManager,
    onChangeEstimate: (Int) -> Unit,
    newIndex: Int
) {
    if (selectedStars != newIndex) {
        if (selectedStars != null) {
            onChangeIsShowFade(true)
            focusManager.clearFocus()
        }
        onChangeEstimate(newIndex)
    }
}

@Composable
private fun ColumnScope.ManagerEstimateViewLoaded(
    estimate: ManagerEstimate? = null,
    valueTextArea: String,
    requester: FocusRequester,
    selectedReasons: Set<EstimateReasonId>,
    onToggleReasons: (EstimateReasonId) -> Unit,
    onChangeTextArea: (text: String) -> Unit,
) {
    Text(
        text = estimate?.description.orEmpty(),
        modifier = Modifier.testTag("Estimate_Description"),
        color = CC.text.secondary,
        style = Styles.bodySecondary,
    )

    Space(8.dp)
    // When the estimate is null or its type is neither CHIPS nor CHECKBOX, no reason picker is
    // shown; the description is then empty, but the text area still appears.
    when (estimate?.type) {
        ManagerEstimateType.CHIPS -> EstimateByChips(
            this,
            estimate.question,
            estimate.reasons,
            selectedReasons,
            onToggleReasons
        )

        ManagerEstimateType.CHECKBOX -> EstimateByCheckbox(
            estimate.question,
            estimate.reasons, selectedReasons, onToggleReasons
        )

        else -> {}
    }

    // The label is the estimate's textInput unless that is null or empty, in which case the
    // default resource string is used; input is capped at 2048 characters.
    TextArea(
        value = valueTextArea,
        label = estimate?.textInput?.ifEmpty { null }
            ?: stringResource(R.string.manager_estimate_area_label),
        maxLength = 2048,
        focusRequester = requester,
        onInputChange = onChangeTextArea,
    )
}

/**
 * This is not a ColumnScope extension, so the scope is passed in explicitly to reach the scoped
 * Space helper after the chips.
 */
@Composable
private fun EstimateByChips(
    scope: ColumnScope,
    question: String,
    items: List<ManagerEstimateReason>,
    selectedReasons: Set<EstimateReasonId>,
    onToggleReasons: (EstimateReasonId) -> Unit,
) {
    SectionTitle(question)

    // Each reason becomes a filter item keyed by its id. The selection set is passed in as a list,
    // and each chip tap is forwarded with that chip's id.
    FilterMultiSelect(
        items.map {
            FiltersItem(
                id = it.id,
                displayText = it.reason,
            )
        },
        selectedReasons.toList(),
    ) { onToggleReasons(it) }

    scope.Space(8.dp)
}

@Composable
private fun EstimateByCheckbox(
    question: String,
    items: List<ManagerEstimateReason>,
    selectedReasons: Set<EstimateReasonId>,
    onToggleReasons: (EstimateReasonId) -> Unit,
) {
    SectionTitle(question)
    // Creates one checkbox cell per reason, checked when its id is in selectedReasons; tapping the
    // row toggles that id through the caller.
    items.forEach { item ->
        Cell(
            middle = Middle.Title(item.reason),
            right = Right.Checkbox(selectedReasons.contains(item.id)),
            onClick = { onToggleReasons(item.id) },
            divider = true,
        )
    }
}

@Composable
private fun ManagerInfo(state: ManagerEstimateArgs) {
    // Loads the avatar from avatarUrl, falls back to the company avatar drawable, and crops it to
    // a 112 dp circle.
    Image(
        painter = ImageSource
            .remoteOrPlaceholder(
                image = state.avatarUrl,
                placeholder = R.drawable.ic_company_avatar
            ).toPainter(),
        contentDescription = "",
        modifier = Modifier
            .testTag("Image")
            .size(112.dp)
            .clip(CircleShape),
    )

    ScreenTitle(
        title = stringResource(R.string.manager_estimate_title),
        subtitle = state.name,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun StarLine(
    stars: Int?,
    onChangeEstimate: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 16.dp,
                bottom = 8.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // Stars are indexed 0 to 4, and each reports its own index. Star n is accent-tinted when n
        // is at most the selected index. For example, with stars = 2 the first three stars are
        // accent and the last two are outline; with null all five are outline.
        repeat(5) { n ->
            Icon(
                painter = ImageSource.Res(R.drawable.ic_star_filled_24).toPainter(),
                contentDescription = "I'm star",
                modifier = Modifier
                    .size(40.dp)
                    .iconClickable { onChangeEstimate(n) }
                    .testTag("Star_Line_Image"),
                tint = stars?.let {
                    if (n <= stars) {
                        CC.elements.accent
                    } else {
                        CC.elements.outline
                    }
                } ?: CC.elements.outline
            )
        }
    }
}
