/*
 * Chooses which referral-gift cell to show from the gift status. While payment is pending it shows
 * a one-line title with a disabled amount. While the gift is pending it shows a title and
 * subtitle, with a clock icon next to the still-disabled amount. Any other status shows nothing.
 * Both cells send taps on the whole cell and on the right icon to the same onClick.
 */
package ru.zensabex.lk.presentation.main.view.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.referral.domain.model.ReferalGiftStatus
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource

@Composable
fun ReferralGift(referralGiftStatus: ReferalGiftStatus, onClick: () -> Unit) {
    // Built once per call and shared by both cells, using the remote image source
    // LL.main_referral_gift.
    val illustration = Left.Illustration(ImageSource.Remote(LL.main_referral_gift))
    when (referralGiftStatus) {
        // The right-icon handler ignores the Hintable.Target it receives. It is remembered with
        // onClick as the key, so a new lambda is made only when onClick changes, not on every
        // recomposition.
        ReferalGiftStatus.PAYMENT_WAITING ->
            Cell(
                illustration,
                Middle.Title(stringResource(R.string.main_product_referral_title1)),
                Right.Value(LL.main_referral_gift_amount, CellRightStatus.Disabled),
                onClick = onClick,
                onRightIconClick = remember(onClick) { { _: Hintable.Target -> onClick() } },
            )

        // Same as the pending-payment cell, but the title gains a subtitle and the amount gets a
        // clock icon.
        ReferalGiftStatus.GIFT_WAITING ->
            Cell(
                illustration,
                Middle.MultilineTitle(
                    stringResource(R.string.main_product_referral_title2),
                    stringResource(R.string.main_product_referral_subtitle2)
                ),
                Right.Value(
                    LL.main_referral_gift_amount,
                    CellRightStatus.Disabled,
                    R.drawable.ic_time_clock_24,
                ),
                onClick = onClick,
                onRightIconClick = remember(onClick) { { _: Hintable.Target -> onClick() } },
            )

        // PAID returns early and any other status falls through to Unit. Neither path emits
        // anything, so no cell takes up space.
        ReferalGiftStatus.PAID -> return
        else -> Unit
    }
}
