/*
 * Shows a fund position's details as a column of Compose cells, all read from one
 * PositionFundInfoState and holding no state of its own. FundPositionInfoList draws nothing for a
 * null state. Otherwise it stacks the rounded indicator card from FundPositionInfoListV5 above the
 * ISIN row. An info icon appears only when its localized hint text is non-empty, and tapping it
 * passes that text and the tapped target to onIconClicked. The ISIN copy icon passes the ISIN
 * string to onTextClicked.
 */
package ru.zensabex.lk.position.presentation.position_fund_details.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.AlfaFormatterContext
import ru.zensabex.lk.LL
import ru.zensabex.lk.position.R
import ru.zensabex.lk.position.presentation.position_fund_details.PositionFundInfoState
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellRightStatus
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.core.Hintable
import ru.zensabex.ui.compose.utils.CC

@Composable
fun FundPositionInfoList(
    state: PositionFundInfoState?,
    onTextClicked: (String) -> Unit,
    onIconClicked: (String, Hintable.Target) -> Unit
) {
    // A null state returns before the Column is built, so no space is taken at all.
    if (state == null) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FundPositionInfoListV5(state, onIconClicked)
        // The ISIN row sits after the card and outside its rounded background.
        AssetIsin(state.assetIsIn, onTextClicked, onIconClicked)
    }
}

@Composable
fun AssetIsin(
    assetIsIn: String?,
    onTextClicked: (String) -> Unit,
    onIconClicked: (String, Hintable.Target) -> Unit
) {
    // A missing ISIN drops the whole row, while an empty string still shows an empty value.
    if (assetIsIn == null) return

    // The title icon and the middle click lambda both use takeIf on the same hint text. An empty
    // hint makes both null, so the icon never shows without a handler. The copy icon on the right
    // is always present.
    Cell(
        middle = Middle.Title(
            title = stringResource(R.string.isin),
            iconRes = R.drawable.ic_circle_info_16.takeIf { LL.position_details_info_isin_hint.isNotEmpty() }
        ),
        right = Right.Value(
            value = assetIsIn,
            iconRes = R.drawable.ic_copy_16
        ),
        onMiddleIconClick = { target: Hintable.Target ->
            onIconClicked(LL.position_details_info_isin_hint, target)
        }.takeIf { LL.position_details_info_isin_hint.isNotEmpty() },
        onRightIconClick = { onTextClicked(assetIsIn) },
    )
}

/**
 * The default onIconClicked ignores taps, so callers that show no hints may leave it out.
 */
@Composable
fun FundPositionInfoListV5(
    state: PositionFundInfoState,
    onIconClicked: (String, Hintable.Target) -> Unit = { _, _ -> }
) {
    // The fund count formatter below needs a Context, which is read here once per composition.
    val context = LocalContext.current
    val positionInfo = state.indicators

    // Padding comes before clip and background, so the rounded surface is inset 16dp on each side
    // and 8dp from the bottom.
    Column(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.assessed_value),
                iconRes = R.drawable.ic_circle_info_16.takeIf { LL.position_details_info_assessed_value_hint.isNotEmpty() }
            ),
            right = Right.Value(
                value = AlfaFormatter.money(positionInfo.netAssetMoney)
            ),
            onMiddleIconClick = { target: Hintable.Target ->
                onIconClicked(
                    LL.position_details_info_assessed_value_hint,
                    target
                )
            }.takeIf { LL.position_details_info_assessed_value_hint.isNotEmpty() },
        )
        // The colour follows the sign of yieldValue, not gainMoney, and zero counts as positive.
        // For example, 0.0 gives Positive and -0.5 gives Negative.
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.position_details_fin_result_1),
                subtitle = stringResource(R.string.position_details_fin_result_2),
                iconRes = R.drawable.ic_circle_info_16.takeIf { LL.position_details_info_financial_result_hint.isNotEmpty() }
            ),
            right = Right.Value(
                value = AlfaFormatter.moneyYield(
                    positionInfo.gainMoney,
                    positionInfo.yieldValue
                ),
                valueStatus = if (positionInfo.yieldValue >= 0.0)
                    CellRightStatus.Positive
                else CellRightStatus.Negative
            ),
            onMiddleIconClick = { target: Hintable.Target ->
                onIconClicked(
                    LL.position_details_info_financial_result_hint,
                    target
                )
            }.takeIf { LL.position_details_info_financial_result_hint.isNotEmpty() },
        )
        // The subtitle fills the R.string.na format argument with dateTo, formatted by
        // AlfaFormatter.formatDate.
        Cell(
            middle = Middle.MultilineTitle(
                title = stringResource(R.string.position_details_price_of_pays_3),
                subtitle = stringResource(
                    R.string.na,
                    AlfaFormatter.formatDate(state.dateTo)
                )
            ),
            right = Right.Value(AlfaFormatter.money(state.moneyShare)),
        )
        // The count comes from the selected account's balance, not from the indicators.
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_numbers_of_pays)
            ),
            right = Right.Value(
                value = AlfaFormatterContext.getFormattedFundCount(state.selectedAccount.balance, context)
            ),
        )
        Cell(
            middle = Middle.Title(
                title = stringResource(R.string.position_details_inputs)
            ),
            right = Right.Value(AlfaFormatter.money(state.moneyInput)),
        )
        // The outputs row is added only when moneyOutput is non-null. Its amount is shown without
        // a sign.
        state.moneyOutput?.let {
            Cell(
                middle = Middle.Title(
                    title = stringResource(R.string.position_details_outputs)
                ),
                right = Right.Value(AlfaFormatter.moneyTricky(it, showSign = false))
            )
        }
    }
}
