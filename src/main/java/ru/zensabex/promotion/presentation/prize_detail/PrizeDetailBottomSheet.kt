/*
 * Shows a bottom sheet that describes one promotion prize: a header with a close action, a
 * required subtitle and text, an optional second subtitle and text, and one button that closes the
 * sheet. Callers build it through the companion's new, which assigns the prize before the sheet
 * renders.
 */
package ru.zensabex.promotion.presentation.prize_detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.promotion.R
import ru.zensabex.promotion.domain.model.PromotionPrize
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class PrizeDetailBottomSheet : BaseBottomSheet() {

    /**
     * This must be set before Content runs, because Content reads it without a check, and new sets
     * it right after construction.
     */
    private var prize: PromotionPrize by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        Column(Modifier, Arrangement.Top, Alignment.Start) {
            HeaderPrimary(prize.sheetPrimaryTitle, onCloseClick = ::dismiss)

            BodyTitle(prize.sheetSubtitle1, textAlign = TextAlign.Start)

            Paragraph(prize.sheetSubtext1, Styles.bodySecondary)

            // The second subtitle and text are each drawn only when non-null, independently of
            // each other, so a prize may show one without the other.
            prize.sheetSubtitle2?.let { BodyTitle(it, textAlign = TextAlign.Start) }

            prize.sheetSubtext2?.let { Paragraph(it, Styles.bodySecondary) }

            HorizontalButtonBlock(
                ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = stringResource(R.string.prize_bottom_sheet_button_name),
                ),
                {
                    // The button only closes the sheet, the same as the header's close action.
                    dismiss()
                }
            )
        }
    }

    companion object {

        fun new(prize: PromotionPrize): PrizeDetailBottomSheet = PrizeDetailBottomSheet()
            .apply { this.prize = prize }
    }
}
