/*
 * Renders one month of the dividend calendar in Compose. The screen has an optional totals card,
 * then a date header and a row of cells for each payment, or a centered placeholder when the month
 * is empty. LoadedMonthDetails walks the month's payments and passes each operation to
 * ItemMonthDetail. ItemMonthDetail builds the cell's text, amount, status, icon and image from the
 * operation's issuer flag, asset type and calendar type. Taps on a cell's middle icon go through
 * hint, which forwards localized hint text and title to the caller's onHintClick. The only state
 * held is one remembered lambda.
 */
package ru.zensabex.feature.dividend_calendar.presentation.month_details.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.feature.dividend_calendar.R
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarAmountType
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarAssetType
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonthDetailInfo
import ru.zensabex.feature.dividend_calendar.domain.model.DividendCalendarMonthOperation
import ru.zensabex.feature.dividend_calendar.presentation.utils.TotalInfoAboutPayments
import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun LoadedMonthDetails(data: DividendCalendarMonthDetailInfo, onHintClick: (Hintable.Target, text: String?, title: String?) -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Totals are nullable. When they are absent, no card is drawn and the list starts directly
        // with the first date header.
        data.totals?.let {
            Column(
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = 16.dp,
                        bottom = 24.dp,
                    )
                    .clip(RoundedCornerShape(16.dp))
                    .background(CC.background.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TotalInfoAboutPayments expects a two-argument callback, so this adapts
                // onHintClick by always passing a null title. Keying remember on onHintClick keeps
                // the same lambda across recompositions until the caller supplies a different
                // callback.
                val hintClick: (Hintable.Target, String) -> Unit = remember(onHintClick) {
                    { target, text -> onHintClick(target, text, null) }
                }
                TotalInfoAboutPayments(
                    it,
                    CC.elements.outline,
                    hintClick
                )
            }
        }
        // Payments are drawn in the order given. Each one gets a DAY_MONTH header, then its
        // operations, then a 16dp gap. A payment with no operations still shows its header.
        data.payments.forEach { payment ->
            HeaderMonthDetail(date = AlfaFormatter.formatDate(payment.date, DatePattern.DAY_MONTH))
            payment.operations.forEach { operation ->
                ItemMonthDetail(
                    operation = operation,
                    onHintClick = onHintClick
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        // The weighted spacer takes up whatever height is left below the last payment group.
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun HeaderMonthDetail(date: String) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(CC.background.primary)
            .padding(horizontal = 16.dp),
        text = date,
        color = CC.text.secondary,
        style = Styles.bodySecondary
    )
}

@Composable
private fun ItemMonthDetail(
    operation: DividendCalendarMonthOperation,
    onHintClick: (Hintable.Target, text: String?, title: String?) -> Unit,
) {
    // The label starts as the localized asset type name. It is a var because issuer operations may
    // append the operation name to it.
    var title: String = stringResource(id = operation.assetType.convertAssetType())
    val description: String
    // Note that the cell shows description as its main title and this label as its subtitle. For
    // issuers, the issuer name leads. Non-share-income types with a non-blank name get a label
    // like "Coupons → name". The arrow is wrapped in non-breaking spaces so it never starts or
    // ends a wrapped line.
    if (operation.isIssuer) {
        // A null issuer name becomes an empty title rather than falling back to the operation
        // name.
        description = operation.issuerName ?: ""
        if (operation.assetType != DividendCalendarAssetType.SHARE_INCOME && operation.name.isNotBlank()) {
            val subTitle = operation.name
            title = "$title\u00A0\u2192\u00A0$subTitle"
        }
    } else {
        description = operation.name
    }
    // This when is exhaustive over the four calendar types and always formats the amount with its
    // sign. Only PAID is shown as positive. The other three are disabled and carry a lock, info or
    // clock icon.
    val right = when (operation.calendarType) {
        // A missing amount is formatted as a default Money() instead of hiding the value.
        DividendCalendarAmountType.PAID -> Right.Value(
            value = AlfaFormatter.moneyTricky(
                money = operation.amount ?: Money(),
                showSign = true
            ),
            valueStatus = CellRightStatus.Positive
        )

        DividendCalendarAmountType.ACCRUE -> Right.Value(
            value = AlfaFormatter.moneyTricky(
                money = operation.amount ?: Money(),
                showSign = true
            ),
            valueStatus = CellRightStatus.Disabled,
            iconRes = R.drawable.ic_lock_12
        )

        // This is the one branch where a missing amount shows the calculation placeholder string
        // instead of a formatted default Money().
        DividendCalendarAmountType.PLANNED_ACCRUE -> {
            val value = operation.amount?.let {
                AlfaFormatter.moneyTricky(
                    money = it,
                    showSign = true
                )
            } ?: stringResource(id = R.string.calendar_calculation)
            Right.Value(
                value = value,
                valueStatus = CellRightStatus.Disabled,
                iconRes = R.drawable.ic_circle_info_16
            )
        }

        DividendCalendarAmountType.PLANNED -> Right.Value(
            value = AlfaFormatter.moneyTricky(
                money = operation.amount ?: Money(),
                showSign = true
            ),
            valueStatus = CellRightStatus.Disabled,
            iconRes = R.drawable.ic_clock_12
        )
    }

    // Issuer rows use the issuer logo with a generic placeholder. Other rows use the operation's
    // own image with a card placeholder.
    val data = if (operation.isIssuer) {
        ImageSource.remoteOrPlaceholder(
            image = operation.issuerImageUrl,
            placeholder = R.drawable.ic_placeholder
        )
    } else {
        ImageSource.remoteOrPlaceholder(
            image = operation.imageUrl,
            placeholder = R.drawable.ic_card_image_placeholder
        )
    }

    Cell(
        left = Left.Product(data),
        middle = Middle.MultilineTitle(
            title = description,
            subtitle = title
        ),
        right = right,
        onMiddleIconClick = { hint(onHintClick, it, operation.calendarType) }
    )
}

// Only accrued amounts have a hint; other types show nothing.
private fun hint(
    onHintClick: (Hintable.Target, text: String?, title: String?) -> Unit,
    target: Hintable.Target,
    type: DividendCalendarAmountType
) {
    // Each accrual type supplies both a text and a title from LL. The totals card adapter differs,
    // since it always sends a null title.
    when (type) {
        DividendCalendarAmountType.ACCRUE -> onHintClick(
            target,
            LL.share_income_accure_hint_text,
            LL.share_income_accure_hint_title
        )

        DividendCalendarAmountType.PLANNED_ACCRUE -> onHintClick(
            target,
            LL.share_income_panned_accure_hint_text,
            LL.share_income_panned_accure_hint_title
        )

        else -> {}
    }
}

/**
 * This maps an asset type to its label resource id. Because the when is exhaustive, adding an enum
 * entry breaks compilation here until it is mapped.
 */
private fun DividendCalendarAssetType.convertAssetType(): Int {
    return when (this) {
        DividendCalendarAssetType.DIVIDEND -> R.string.calendar_dividends
        DividendCalendarAssetType.COUPON -> R.string.calendar_coupons
        DividendCalendarAssetType.SHARE_INCOME -> R.string.calendar_share_income
    }
}

@Composable
internal fun EmptyMonthDetails() {
    // Equal weighted spacers above and below the content keep the icon and message vertically
    // centered in the full available size.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.weight(1f))
        // The content alignment is TopStart, but the 24dp icon overrides it with its own
        // align(Center), so it sits in the middle of the 64dp circle.
        Box(
            modifier = Modifier
                .background(color = CC.background.surface, CircleShape)
                .size(64.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is decorative, so it has no content description and the message text below
            // carries the meaning.
            Icon(
                painterResource(id = R.drawable.ic_search_24),
                modifier = Modifier
                    .size(24.dp)
                    .align(Alignment.Center),
                contentDescription = null,
                tint = CC.elements.secondary,
            )
        }

        Space(16.dp)

        Text(
            text = stringResource(id = R.string.calendar_month_placeholder),
            style = Styles.bodyPrimary,
            color = CC.text.secondary
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}
