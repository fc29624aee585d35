/*
 * Renders an exchange from a source product to a destination product as one rounded card of five
 * rows, read top to bottom: the source, an arrow row, the destination, the sum and the execution
 * period. Only the product rows and the sum come from args. Being expression-bodied, the function
 * emits exactly this single Column.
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

@Composable
internal fun RenderDuExchange(
    args: OperationsFinalArgs.DuExchange,
) = Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = Modifier
        .padding(horizontal = 16.dp)
        .roundCorners(16.dp)
        .background(color = CC.background.surface)
) {
    // The source row takes coloredImage, while the destination row below takes image.
    Cell(
        left = args.sourceProduct.coloredImage.toLeft(),
        middle = Middle.TitleParagraph(
            title = args.sourceProduct.displayName,
            subtitle = LL.common_iis_exchange1,
        )
    )
    // This row uses a fixed sync-arrow illustration and text that does not depend on args.
    Cell(
        left = Left.CircleIllustration(ImageSource.Res(R.drawable.ic_arrow_sync)),
        middle = Middle.Title(LL.common_exchange_target),
    )
    Cell(
        left = args.destProduct.image.toLeft(),
        middle = Middle.TitleParagraph(
            title = args.destProduct.displayName,
            subtitle = LL.common_iis_exchange2,
        )
    )
    // The sum label is a string resource, and its value is args.money formatted through
    // AlfaFormatter.money.
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.lbl_sum),
            text = AlfaFormatter.money(args.money),
        ),
    )
    Cell(
        middle = Middle.MultilineTitleInverse(
            title = stringResource(R.string.lbl_execution_period),
            text = LL.common_expiration_1_days,
        ),
    )
}
