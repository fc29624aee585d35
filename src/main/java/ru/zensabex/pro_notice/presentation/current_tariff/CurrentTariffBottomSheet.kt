/*
 * Shows the user's current tariff cost in a bottom sheet, with optional buttons to change the
 * tariff or cancel the subscription. The new() factory stores the arguments through a
 * fragment-argument delegate and keeps the two click callbacks in plain nullable fields. Content
 * builds a scrollable upper column with the header, the text and the formatted cost. Below it sits
 * a button column whose buttons appear according to the argument flags. Each button runs its
 * callback first and then dismisses the sheet.
 */
package ru.zensabex.pro_notice.presentation.current_tariff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.LL
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.BaseButton
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

internal class CurrentTariffBottomSheet: BaseBottomSheet() {

    /**
     * Content reads this, so it must be assigned before the sheet is composed; new() does that.
     */
    private var args: CurrentTariffBottomSheetArgs by FragmentArgumentsDelegate()

    /**
     * Nullable, so a sheet created without new() still renders, and its buttons then only dismiss.
     */
    private var onChangeTariffClicked: (() -> Unit)? = null

    private var onCancelSubscriptionClicked: (() -> Unit)? = null

    companion object {

        /**
         * apply sets all three fields on the fresh instance before it is returned to the caller.
         */
        fun new(
            args: CurrentTariffBottomSheetArgs,
            onChangeTariffClicked: () -> Unit,
            onCancelSubscriptionClicked: () -> Unit
        ) = CurrentTariffBottomSheet().apply {
            this.args = args
            this.onChangeTariffClicked = onChangeTariffClicked
            this.onCancelSubscriptionClicked = onCancelSubscriptionClicked
        }

    }

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            // weight(1f, fill = false) lets this column shrink and scroll when its content is
            // taller than the space left, so the buttons below stay on screen; short content does
            // not stretch it.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .background(CC.background.primary)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top
            ) {
                // Closing from the header dismisses without invoking either callback.
                HeaderPrimary(title = LL.pro_notification_change_tariff_title) {
                    dismiss()
                }

                Paragraph(
                    text = LL.pro_notification_change_tariff_text,
                    style = Styles.bodyPrimary
                )

                // The cost comes from args, passed through AlfaFormatter.money before display.
                BodyTitle(
                    text = AlfaFormatter.money(args.currentTariff.cost),
                    subTitle = LL.pro_notification_change_tariff_text_description,
                    textAlign = TextAlign.Start
                )
            }

            // Padding is added only when at least one button is shown. For example, with both
            // flags false the column stays empty and takes no space; with only
            // hasCancelSubscription true it gets padding and one gray button.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CC.background.primary)
                    .modifyIf(
                        condition = args.hasChangeTariff || args.hasCancelSubscription
                    ) {
                        padding(
                            horizontal = 16.dp,
                            vertical = 12.dp
                        )
                    },
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The callback runs before dismiss(), so the caller acts while the sheet is still
                // attached.
                if (args.hasChangeTariff) {
                    BaseButton(
                        type = ButtonType.RED_WHITE,
                        text = LL.pro_notification_change_tariff_button_text,
                        onClick = {
                            onChangeTariffClicked?.invoke()
                            dismiss()
                        }
                    )
                }

                if (args.hasCancelSubscription) {
                    BaseButton(
                        type = ButtonType.CLEAR_GRAY,
                        text = LL.pro_notification_notification_manage_button_cancel_text,
                        onClick = {
                            onCancelSubscriptionClicked?.invoke()
                            dismiss()
                        }
                    )
                }
            }
        }
    }

}
