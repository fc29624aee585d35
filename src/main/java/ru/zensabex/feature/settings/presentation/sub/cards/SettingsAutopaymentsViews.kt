/*
 * Renders one autopayment as a list cell and builds its texts. Autopayment takes the image,
 * display name and formatted amount from the joined info. It asks getAutopaymentSubtitle for the
 * card state relative to today and getPeriodDayText for the schedule. Taps on the cell and on its
 * right icon are both reported through the same callback.
 */
package ru.zensabex.feature.settings.presentation.sub.cards

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.model.autopayment.AutopaymentFrequency
import ru.zensabex.core.domain.model.autopayment.AutopaymentPeriod
import ru.zensabex.core.domain.model.payment.Binding
import ru.zensabex.core.utils.upperFirst
import ru.zensabex.data.autopayments.domain.model.AutopaymentJoinInfo
import ru.zensabex.feature.settings.R
import ru.zensabex.ui.common_feature.getCardDetails
import ru.zensabex.ui.common_feature.getName
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.utils.toLeft

@Composable
fun Autopayment(
    autopayment: AutopaymentJoinInfo,
    today: LocalDate,
    onAutopaymentClicked: (AutopaymentJoinInfo) -> Unit,
) {
    val periodDayText = getPeriodDayText(autopayment.autopayment.autopaymentPeriod)
    Cell(
        left = autopayment.coloredImage.toLeft(),
        middle = Middle.MultilineTitle(
            title = autopayment.productDisplayName,
            subtitle = getAutopaymentSubtitle(autopayment.binding, today),
        ),
        right = Right.MultilineValue(
            value = AlfaFormatter.money(autopayment.autopayment.amount),
            subValue = periodDayText,
        ),
        onClick = { onAutopaymentClicked(autopayment) },
        onRightIconClick = { onAutopaymentClicked(autopayment) },
    )
}

@Composable
@ReadOnlyComposable
private fun getAutopaymentSubtitle(binding: Binding?, date: LocalDate): String {
    // The checks run in order: a missing binding comes first, then expiry, then near expiry, and
    // only a usable card shows its name and details.
    return if (binding == null) {
        stringResource(R.string.settings_cards_card_not_active)
    } else if (binding.isExpired(date)) {
        stringResource(R.string.settings_cards_card_expired).upperFirst()
    } else if (binding.isCloseExpired(date)) {
        stringResource(R.string.settings_cards_card_close_expired).upperFirst()
    } else {
        val context = LocalContext.current
        binding.getName(context) + ' ' + binding.getCardDetails()
    }
}

/**
 * Day 1 maps to the first entry of the week-day array and 7 to the last; any other value throws
 * IllegalStateException.
 */
private fun getWeekDayText(day: Int, context: Context) =
    context.resources.getStringArray(R.array.autopay_week_day).let {
        when (day) {
            in 1..7 -> it[day - 1]
            else -> error("unknown day of week $day")
        }
    }

@Composable
@ReadOnlyComposable
private fun getPeriodDayText(period: AutopaymentPeriod): String {
    // Weekly schedules show a week-day name and daily ones a fixed phrase; every other frequency
    // puts frequencyDay as text into the every-period string, so 15 becomes "15".
    return when (period.frequency) {
        AutopaymentFrequency.DAY -> stringResource(R.string.settings_cards_autopay_frequency_every_day)
        AutopaymentFrequency.WEEK -> getWeekDayText(period.frequencyDay, LocalContext.current)
        else -> stringResource(
            R.string.settings_cards_autopay_frequency_every,
            period.frequencyDay.toString()
        )
    }
}
