/*
 * Shows the summary screen after a DU sale, built only from the args.source ContractSource of a
 * SellDu argument. It lays out, top to bottom and left-aligned, a product card, rows for the sold
 * balance and the execution period, an optional row for each commission that is present, and a
 * closing note in secondary text.
 */
package ru.zensabex.lk.sell_product.presentation.success

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.lk.LL
import ru.zensabex.lk.sell_product.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.CellCard
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.utils.toLeft

/**
 * Keeps no state, so the same args always give the same rows in the same order.
 */
@Composable
fun SellDuFinalView(
    args: SellProductSuccessArgs.SellDu
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CellCard(
            left = args.product.coloredImage.toLeft(),
            middle = Middle.LabeledValueInverse(args.product.displayName, LL.common_du_sell)
        )

        // The balance is formatted as money with no extra suffix, unlike the fund screen's count
        // row.
        Cell(
            middle = Middle.MultilineTitleInverse(
                stringResource(R.string.sell_du_success_summ),
                AlfaFormatter.money(args.source.balance)
            ),
            divider = true
        )

        // daysUntilOutput is turned into a plain string before it fills the sell_du_sell_days
        // template, so a value of 3 is passed as "3".
        Cell(
            middle = Middle.MultilineTitleInverse(
                stringResource(R.string.lbl_execution_period),
                stringResource(R.string.sell_du_sell_days, args.source.daysUntilOutput.toString())
            ),
            divider = true
        )

        // The row appears only when mfCommission is non-null. Its fee is formatted with a comma
        // delimiter and 5 fraction digits.
        args.source.mfCommission?.let { commission ->
            Cell(
                middle = Middle.MultilineTitleInverse(
                    stringResource(R.string.sell_du_mfee_label),
                    AlfaFormatter.percentTricky(commission.fee, delimiter = ',', fractionCount = 5)
                ),
                divider = true
            )
        }

        // Same rule as the mfCommission row, so the screen can show zero, one or two fee rows.
        // This one always comes after the mfCommission row.
        args.source.sfCommission?.let { commission ->
            Cell(
                middle = Middle.MultilineTitleInverse(
                    stringResource(R.string.sell_du_sfee_label),
                    AlfaFormatter.percentTricky(commission.fee, delimiter = ',', fractionCount = 5)
                ),
                divider = true
            )
        }

        // The unnamed 0 fills Paragraph's fourth parameter. This compiles only while text,
        Paragraph(
            text = stringResource(R.string.sell_du_success_bottom_text),
            style = Styles.bodySecondary,
            color = CC.text.secondary
        )
    }
}
