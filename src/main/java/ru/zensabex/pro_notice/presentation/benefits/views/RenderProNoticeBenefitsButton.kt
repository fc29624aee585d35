/*
 * Shows the subscription button only when the trial flag is known. The flag picks the label, and a
 * click calls onChooseSubscriptionClick.
 */
package ru.zensabex.pro_notice.presentation.benefits.views

import androidx.compose.runtime.Composable

import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.VerticalButtonBlock

@Composable
fun RenderProNoticeBenefitsButton(hasTrialPeriod: Boolean?, onChooseSubscriptionClick: () -> Unit) {
    // With a null flag nothing is emitted, so the button appears only after true or false is
    // passed.
    if (hasTrialPeriod != null) {
        // For example, true uses the trial button text and false uses the plain info button text.
        val text = when {
            hasTrialPeriod -> LL.pro_notification_info_trial_button
            else -> LL.pro_notification_info_button
        }
        VerticalButtonBlock(
            button = ButtonParams(
                type = ButtonType.RED_WHITE,
                text = text
            ),
            onButtonClick = onChooseSubscriptionClick
        )
    }
}
