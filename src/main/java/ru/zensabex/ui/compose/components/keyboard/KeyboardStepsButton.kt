/*
 * Lays out a step-navigation bar from a KeyboardStepsState: a step counter at the start and,
 * pushed to the end, an optional back text button and an optional next or done primary button.
 * Button captions come from each ButtonInfo when non-empty, otherwise from string resources, and
 * the two callbacks are passed straight to the buttons.
 */
package ru.zensabex.ui.compose.components.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.components.buttons.MediumPrimaryButton
import ru.zensabex.ui.compose.components.buttons.MediumPrimaryType
import ru.zensabex.ui.compose.components.buttons.MediumTextButton
import ru.zensabex.ui.compose.components.buttons.MediumTextType
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

/**
 * Кнопка-нажатие с возможностью возврата и перехода на следующий шаг.
 *
 * @property state состояние кнопок
 * @property onBackClicked возврат к предыдущему шагу
 * @property onNextClicked переход к следующему шагу
 */
@Composable
fun KeyboardStepsButton(
    state: KeyboardStepsState,
    onBackClicked: () -> Unit,
    onNextClicked: () -> Unit,
) {

    // currentStep is passed plus one, so currentStep 0 with stepCount 3 fills the resource with 1
    // and 3.
    val headerText = stringResource(
        id = R.string.keyboard_steps_count,
        state.currentStep + 1,
        state.stepCount
    )

    // A null or empty custom caption falls back to the back resource string.
    val leftText = state.leftButtonInfo.text.let {
        if (!it.isNullOrEmpty()) it
        else stringResource(id = R.string.keyboard_steps_back)
    }

    // A non-empty custom caption takes priority over isLast; only without one does the last step
    // get the done string instead of next.
    val rightText = state.rightButtonInfo.text.let {
        if (!it.isNullOrEmpty()) {
            it
        }
        else if (state.isLast) {
            stringResource(id = R.string.keyboard_steps_done)

        } else {
            stringResource(id = R.string.keyboard_steps_next)
        }
    }

    Row(
        modifier = Modifier
            .background(CC.background.primary)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Text(
            modifier = Modifier.testTag("Steps_Text"),
            text = headerText,
            color = CC.text.secondary,
            style = Styles.bodyPrimary
        )

        // The weighted spacer takes all free width, keeping the counter at the start and the
        // buttons at the end.
        Spacer(modifier = Modifier.weight(1f))

        // An invisible button is left out of composition entirely, while enabled only controls
        // whether it accepts clicks.
        if (state.leftButtonInfo.visible) {

            MediumTextButton(
                text = leftText,
                enabled = state.leftButtonInfo.enabled,
                type = MediumTextType.CLEAR_GRAY,
                onClick = onBackClicked
            )
        }

        if (state.rightButtonInfo.visible) {

            // This gap sits inside the right button's branch, so it still appears when the back
            // button is hidden.
            Spacer(modifier = Modifier.width(16.dp))

            MediumPrimaryButton(
                text = rightText,
                enabled = state.rightButtonInfo.enabled,
                type = MediumPrimaryType.RED_WHITE,
                icon = null,
                onClick = onNextClicked
            )
        }
    }
}
