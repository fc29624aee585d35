/*
 * Renders the commission detail screen for a management fee or a success fee for one quarter,
 * choosing the title, description and body from the state. CommissionDetailView picks the body by
 * state subtype: a shimmer placeholder while loading, or one of two fee views that build Item rows
 * and pass them to Expandable. Each fee view keeps its own remembered Int recording which
 * collapsible block is open, read through isExpanded and changed through toggle, so opening one
 * block closes any other. Money values go through AlfaFormatter's moneyTricky, either directly or
 * via createItem and the Money.format extension.
 */
package ru.zensabex.lk.presentation.commission_detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.joda.time.LocalDate
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.domain.formatter.DatePattern
import ru.zensabex.core.domain.formatter.MoneyFormatter
import ru.zensabex.core.domain.formatter.PercentFormatter
import ru.zensabex.core.domain.model.commission.ManageFee
import ru.zensabex.core.domain.model.commission.SuccessFee
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.navigation.InitialStateNavBar
import ru.zensabex.ui.compose.components.navigation.NavBarContainer
import ru.zensabex.ui.compose.components.navigation.ScrollStateNavBar
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.components.text.ScreenTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun CommissionDetailView(
    state: CommissionDetailState?,
    onBack: () -> Unit
) {
    // A null state renders nothing at all, not even the nav bar, so the back button is only
    // available once a state exists.
    if (state == null)
        return

    // isManageFee alone selects the title and description texts, while the when below picks the
    // body from the subtype, so both must agree for a consistent screen.
    val title = if (state.isManageFee)
        stringResource(R.string.manage_fee_title)
    else
        stringResource(R.string.success_fee_title)

    // The same toQuarter subtitle is passed both to the bar and to the special header, so the
    // quarter label appears in the collapsed and the expanded header states.
    NavBarContainer(
        modifier = Modifier.navigationBarsPadding(),
        initialStateNavBar = InitialStateNavBar.INITIAL,
        scrollStateNavBar = ScrollStateNavBar.SCROLLED,
        title = title,
        subtitle = toQuarter(state.date),
        iconLeft = R.drawable.ic_chevron_left_24,
        onBackClick = onBack,
        specialHeader = {
            ScreenTitle(
                title = if (state.isManageFee) title.replaceFirst(" ", "\n") else title,
                subtitle = toQuarter(state.date)
            )
        },
        content = {
            Paragraph(
                text = stringResource(
                    id = if (state.isManageFee)
                        R.string.manage_fee_description
                    else
                        R.string.success_fee_description
                ),
                style = Styles.bodyPrimary,
                color = cc.text.primary
            )
            when (state) {
                is CommissionDetailState.Success -> SuccessFeeView(state.fee)
                is CommissionDetailState.Manage -> ManageFeeView(state.fee)
                is CommissionDetailState.Loading -> LoadingView()
                else -> {}
            }
        }
    )
}

@Composable
private fun LoadingView() {
    Column {
        // Three identical placeholder rows stand in for the list while the state is Loading; the
        // description paragraph above is already shown from real text.
        repeat(3) {
            ShimmerContent()
        }
    }
}

@Composable
private fun ShimmerContent() {
    // A Box is used so the divider Spacer can be aligned to the bottom edge over the padded Row,
    // mimicking the divider of a real Cell.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween) {
            Column {
                ShimmerItem(width = 71.dp, height = 16.dp)
                Space(8.dp)
                ShimmerItem(width = 118.dp, height = 16.dp)
            }
            ShimmerItem(width = 106.dp, height = 16.dp)
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .height(1.dp)
                .background(cc.overlay.divider)
                .align(Alignment.BottomCenter)
        )
    }
}

@Composable
private fun SuccessFeeView(fee: SuccessFee) {
    // The same formatter object serves as a MoneyFormatter for createItem and as an AlfaFormatter
    // for the Money.format extension.
    val format = AlfaFormatter
    // Starts at 0, meaning every block is collapsed; this view has only block 0.
    var expandState by remember { mutableStateOf(0) }
    Expandable(
        title = stringResource(R.string.fin_res),
        value = format.moneyTricky(fee.gain.gain),
        description = stringResource(R.string.fin_res_description),
        summary = stringResource(R.string.total),
        items = listOf(
            createItem(format, R.string.sfee_gain_end, fee.gain.dateEnd?.let { format.formatDate(it, DatePattern.DEFAULT_SPACE) }, fee.gain.gainEnd),
            createItem(format, R.string.sfee_gain_max, fee.gain.dateMax?.let { format.formatDate(it, DatePattern.DEFAULT_SPACE) }, fee.gain.gainMax),
            createItem(format, R.string.sfee_gains_input, R.string.sfee_gains_input_desc, fee.gain.input),
            createItem(format, R.string.sfee_gains_withdrawal, R.string.sfee_gains_withdrawal_desc, fee.gain.withdrawal),
            createItem(format, R.string.mfee_value, R.string.mfee_value_desc, fee.gain.mfee)
        ),
        expanded = expandState.isExpanded(0),
        onClick = { expandState = expandState.toggle(0) }
    )
    // Tariff row: the fee's percentage formatted by percentTricky, shown as a plain value.
    Cell(
        middle = Middle.Title(title = stringResource(R.string.tariff)),
        right = Right.Value(
            value = format.percentTricky(value = fee.tariff)
        ),
        divider = true
    )
    // With a rate, the subtitle shows the price of one unit of the rate's currency, for example "1
    // unit — rate amount", both formatted by moneyTricky.
    Cell(
        middle = if (fee.rate == null)
            Middle.Title(stringResource(R.string.commission))
        else
            Middle.MultilineTitle(
                title = stringResource(R.string.commission),
                subtitle = fee.rate?.let { "${Money(1L, it.currency).format(format)} — ${it.format(format)}" } ?: ""
            ),
        right = fee.valueCur?.let {
            // When a currency amount exists, the fee value is shown on top with that amount
            // beneath it; otherwise only the fee value is shown.
            Right.MultilineValue(
                value = fee.value.format(format),
                subValue = it.format(format)
            )
        } ?: Right.Value(
            value = fee.value.format(format)
        ),
        divider = true
    )
}

@Composable
private fun ManageFeeView(
    fee: ManageFee
) {
    val format = AlfaFormatter
    // Block 0 is the assets list and block 1 the tariff; being one Int, opening either closes the
    // other.
    var expandState by remember { mutableStateOf(0) }
    Expandable(
        title = stringResource(R.string.assets),
        value = format.moneyTricky(fee.averageAsset),
        description = stringResource(R.string.asset_description),
        summary = stringResource(R.string.average_for_quarter),
        items = fee.assets.map { (date, value) ->
            Item(
                title = format.formatDate(date, DatePattern.DEFAULT_SPACE),
                value = format.moneyTricky(value)
            )
        },
        showSubtitle = true,
        expanded = expandState.isExpanded(0),
        onClick = { expandState = expandState.toggle(0) }
    )
    // Collapsed, the header shows the percentage with four fraction digits; the items below break
    // it into the yearly tariff (second of the pair) and the number of days in the quarter (first
    // of the pair).
    Expandable(
        title = stringResource(R.string.tariff),
        // The cast is for the parameter name: AlfaFormatter's override calls fractionLength
        // fractionCount.
        value = (format as PercentFormatter).percentTricky(value = fee.percent, fractionLength = 4),
        description = stringResource(R.string.tariff_description),
        summary = stringResource(R.string.summary_for_quarter),
        items = listOf(
            Item(
                title = stringResource(R.string.year_tariff),
                value = format.percentTricky(value = fee.tariffs.second)
            ),
            Item(
                title = stringResource(R.string.quarter_days),
                value = fee.tariffs.first.toString()
            )
        ),
        subValue = fee.minValue?.let {
            // The minimum amount uses the longer text while the tariff block is open and the short
            // text when it is collapsed; with no minimum there is no sub-value.
            if (expandState.isExpanded(1))
                stringResource(R.string.min_amount, format.moneyTricky(it))
            else
                stringResource(R.string.min_amount_short, format.moneyTricky(it))
        },
        expanded = expandState.isExpanded(1),
        onClick = { expandState = expandState.toggle(1) }
    )
    // Final commission row, always shown below both blocks and not collapsible.
    Cell(
        middle = Middle.Title(stringResource(R.string.commission)),
        right = Right.Value(format.moneyTricky(fee.value)),
        divider = true
    )
}

@Composable
private fun Expandable(
    title: String,
    value: String,
    description: String,
    summary: String,
    items: List<Item>,
    expanded: Boolean,
    showSubtitle: Boolean = false,
    subValue: String? = null,
    onClick: () -> Unit
) {
    // When expanded, the header drops its value because the same value and sub-value move to the
    // summary row at the bottom.
    val right = if (expanded)
        null
    else
        if (subValue == null)
            Right.Value(value)
        else
            Right.MultilineValue(value = value, subValue = subValue)

    // The expanded block switches to the surface colour, and the description paragraph reuses it
    // so the block reads as one panel.
    val background = if (expanded)
        cc.background.surface
    else
        cc.background.primary

    Column(modifier = Modifier.background(background)) {
        // The header's divider is hidden while expanded, since the description and rows follow
        // directly beneath it.
        Cell(
            middle = if (showSubtitle)
                Middle.MultilineTitle(
                    title = title,
                    subtitle = summary,
                    iconRes = if (expanded) R.drawable.ic_drop_down_16_mirror else R.drawable.ic_drop_down_16)
            else
                Middle.Title(
                    title = title,
                    iconRes = if (expanded) R.drawable.ic_drop_down_16_mirror else R.drawable.ic_drop_down_16),
            right = right,
            onClick = onClick,
            divider = !expanded
        )
        if (expanded) {
            Paragraph(
                text = description,
                style = Styles.bodySecondary,
                color = cc.text.secondary,
                backgroundColor = background)
            // A row gets a two-line title only when its subtitle is non-null; a null date or
            // description yields a single-line title.
            items.forEach { item ->
                Cell(
                    middle = item.subtitle?.let { Middle.MultilineTitle(item.title, it)} ?: Middle.Title(item.title),
                    right = Right.Value(item.value),
                    divider = true
                )
            }
            // The summary row repeats the header's value, so the total is visible at the end of
            // the expanded list.
            Cell(
                middle = Middle.Title(summary),
                right = if (subValue == null)
                    Right.Value(value)
                else
                    Right.MultilineValue(value = value, subValue = subValue),
                divider = true
            )
        }
    }
}

@Composable
private fun toQuarter(date: LocalDate): String {
    val quarters = listOf("I", "II", "III", "IV")
    // Months map to quarter indices by integer division: February gives (2 - 1) / 3 = 0, "I";
    // October gives (10 - 1) / 3 = 3, "IV".
    return stringResource(R.string.quarter_year, quarters[((date.monthOfYear - 1) / 3)], date.year)
}

// The expansion state is a bit mask with at most one block open at a time.
private fun Int.toggle(blockId: Int): Int {
    // Closing any open block returns 0, and opening block n replaces the whole mask with 1 shl n.
    // From state 1, toggle(1) gives 2, which closes block 0 and opens block 1.
    val current = isExpanded(blockId)
    return if (current)
        0
    else
        1 shl blockId
}

private fun Int.isExpanded(blockId: Int): Boolean {
    // This equals 1 only when bit blockId is the highest set bit, which matches the mask while it
    // holds a single bit. With state 2, isExpanded(0) gives 2 (false) and isExpanded(1) gives 1
    // (true).
    return (this shr blockId) == 1
}

@Composable
private fun createItem(
    format: MoneyFormatter,
    nameRes: Int,
    descriptionRes: Int,
    value: Money
): Item {
    // Resolves the description resource to a string, then delegates to the overload that accepts a
    // nullable description.
    return createItem(format, nameRes, stringResource(descriptionRes), value)
}

@Composable
private fun createItem(
    format: MoneyFormatter,
    nameRes: Int,
    description: String?,
    value: Money
): Item {
    // A null description becomes a null subtitle, which Expandable shows as a single-line title.
    // This is how the gain rows with a missing date appear.
    return Item(
        title = stringResource(nameRes),
        value = format.moneyTricky(value),
        subtitle = description
    )
}

private fun Money.format(formatter: AlfaFormatter): String {
    // Lets a Money value format itself through the same moneyTricky used elsewhere on the screen.
    return formatter.moneyTricky(this)
}
