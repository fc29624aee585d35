/*
 * Shows an error banner at the bottom of a parent Box, shown or hidden by a set of pending
 * ErrorAction values held in LiveData. Callers push actions through updateState. ErrorContent
 * observes that set and shows the banner while it is non-empty. The retry button passes every
 * pending action to the consumer's onRetryAction, and the dismiss area passes them to
 * onRetryIgnore. Both paths then clear the set, so the banner animates away.
 */
package ru.zensabex.presentation.base.fragment_plugin

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import ru.zensabex.presentation.R
import ru.zensabex.presentation.base.RetryErrorActionConsumer
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.ThemeLight
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyIf

/**
 * The retry consumer receives each pending action once the user either retries or dismisses the
 * banner.
 */
class CommonErrorComposePlugin(private val retryConsumer: RetryErrorActionConsumer) {

    /**
     * The set starts empty, so the banner stays hidden until updateState supplies actions.
     */
    private val stateData = MutableLiveData(setOf<ErrorAction>())

    /**
     * LiveData.value must be set on the main thread. Passing an empty set hides the banner.
     */
    fun updateState(actions: Set<ErrorAction>) {
        stateData.value = actions
    }

    @Composable
    fun ErrorContent(boxScope: BoxScope, withPadding: Boolean = true) {
        // align exists only inside BoxScope, so the passed scope is entered here to pin the banner
        // to the bottom center of the parent.
        val behaviorModifier = with(boxScope) {
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.BottomCenter)
        }
            .modifyIf(withPadding) {
                // Only when withPadding is true, the banner is lifted above the system navigation
                // bar.
                navigationBarsPadding()
            }

        Box(behaviorModifier) {
            // Each new set triggers a recomposition, and a null value falls back to an empty set
            // on the next line.
            val state = stateData.observeAsState()
            val actions = state.value ?: setOf()

            // Both callbacks use the actions captured in this composition and clear the state
            // after forwarding them. For example, with two pending actions, retry calls
            // onRetryAction twice and then empties the set.
            CommonErrorCompose(
                actions = actions,
                onRetryClicked = {
                    actions.forEach { retryConsumer.onRetryAction(it) }
                    updateState(setOf())
                },
                onHideClicked = {
                    actions.forEach { retryConsumer.onRetryIgnore(it) }
                    updateState(setOf())
                }
            )
        }
    }

    /**
     * This reduces the action set to a visibility flag, so any non-empty set shows the banner.
     */
    @Composable
    private fun CommonErrorCompose(
        actions: Set<ErrorAction>,
        onRetryClicked: () -> Unit,
        onHideClicked: () -> Unit = {},
    ) {
        ThemeLight {
            CommonErrorCompose(actions.isNotEmpty(), onRetryClicked, onHideClicked)
        }
    }

    @Composable
    private fun CommonErrorCompose(
        isVisible: Boolean,
        onRetryClicked: () -> Unit,
        onHideClicked: () -> Unit,
    ) {
        // The banner expands vertically when it appears and shrinks vertically when it goes away.
        AnimatedVisibility(
            visible = isVisible,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            // The IntrinsicSize.Min height lets the dismiss Box's fillMaxHeight match the Row's
            // measured height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(
                            color = Color(0xFFFAE2E2),
                        )
                        .clearClickable {},
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the message all leftover width, which pushes the retry
                    // button to the end of the row.
                    Text(
                        text = stringResource(id = R.string.common_error),
                        modifier = Modifier
                            .weight(1f)
                            .padding(16.dp),
                        color = CC.text.primary,
                        style = Styles.bodySmall
                    )
                    // Modifier order matters here. The outer padding acts as a margin, clip and
                    // background shape the red button, and the inner padding spaces the label
                    // within it.
                    Text(
                        text = stringResource(id = R.string.common_error_action),
                        modifier = Modifier
                            .padding(16.dp)
                            .clip(
                                RoundedCornerShape(12.dp),
                            )
                            .background(Color(0xFFF65352))
                            .elementClickable { onRetryClicked() }
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        color = Color.White,
                        style = Styles.bodySmall
                    )
                }

                // Area on the right edge that dismisses the error
                Box(
                    modifier = Modifier
                        .width(60.dp)
                        .fillMaxHeight()
                        .clearClickable { onHideClicked() }

                )
            }
        }
    }
}
