/*
 * Builds the confirmation card for exchanging shares of one fund for another, reading every value
 * from OperationsFinalArgs.PifExchange or from string resources and holding no state of its own.
 * One rounded column lists, from top to bottom: the source fund, the number of shares given up
 * with their approximate money value, an exchange marker, the destination fund, the shares
 * received, and the execution period.
 */
package ru.zensabex.lk.presentation.operations_final.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.core.AlfaFormatter
import ru.zensabex.core.utils.formattedPies
import ru.zensabex.lk.LL
import ru.zensabex.lk.navigation.args.OperationsFinalArgs
import ru.zensabex.lk.operations_final.R
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.roundCorners
import ru.zensabex.ui.utils.toLeft

/**
 * The caller supplies the placement; this function only adds 16dp of horizontal inset.
 */
@Composable
internal fun RenderPifExchange(
    args: OperationsFinalArgs.PifExchange,
) {
    // The modifier order matters: padding first, then clipping, then background. That way the
    // surface colour fills only the rounded area inside the inset.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .roundCorners(16.dp)
            .background(CC.background.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The source fund row; its subtitle comes from LL, not from a string resource.
        Cell(
            left = args.sourceFundImage.toLeft(),
            middle = Middle.TitleParagraph(
                title = args.sourceFundName,
                subtitle = LL.common_pif_exchange1,
            ),
        )

        // The text joins the formatted share count template with the source money in parentheses.
        // For example, the template result followed by " (~" plus the formatted money plus ")".
        // The tilde marks the value as approximate.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lbl_exchange_pif_count),
                text = stringResource(
                    R.string.exchange_count_template,
                    args.sharesCount.formattedPies()
                ) + " (~" + AlfaFormatter.money(args.sourceMoney) + ")",
            ),
        )

        // This row carries no fund data; its arrow icon separates what is given up from what is
        // received.
        Cell(
            left = Left.CircleIllustration(
                source = ImageSource.Res(R.drawable.ic_arrow_sync),
            ),
            middle = Middle.Title(LL.common_exchange_target),
        )

        Cell(
            left = args.destFundImage.toLeft(),
            middle = Middle.TitleParagraph(
                title = args.destFundName,
                subtitle = LL.common_pif_exchange2,
            ),
        )

        // Only this row sets divider, which splits the two funds' details from the execution
        // period row below.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lbl_buy_pif_count),
                text = stringResource(
                    R.string.lbl_exchange_count_template,
                    args.destSharesAmount.formattedPies()
                ),
            ),
            divider = true,
        )

        // The period text is a fixed resource and does not depend on args.
        Cell(
            middle = Middle.MultilineTitleInverse(
                title = stringResource(R.string.lbl_execution_period),
                text = stringResource(R.string.lbl_5_days),
            ),
        )
    }
}
