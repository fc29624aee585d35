/*
 * Static bottom sheet with a header and three illustrated info rows. Every title, subtitle and
 * image comes from resources, so the sheet needs no input and holds no state. Content lays
 * everything out in one column, aligned to the top and start, and rebuilds the same layout on each
 * recomposition. The only interaction is the header's close button, which calls the inherited
 * dismiss.
 */
package ru.zensabex.lk.exchange.presentation.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import ru.zensabex.lk.exchange.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Left
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.core.ImageSource

class FundExchangeInfoBottomSheet : BaseBottomSheet() {

    companion object {
        /**
         * Factory with no parameters, because nothing on the sheet depends on caller data.
         */
        fun new() = FundExchangeInfoBottomSheet()
    }

    @Composable
    override fun Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The method reference hands the inherited dismiss to the header, so tapping its close
            // button closes this sheet.
            HeaderPrimary(
                title = stringResource(R.string.exchange_pif_destination_banner_title),
                image = ImageSource.Res(R.drawable.exhange_image_200),
                onCloseClick = ::dismiss
            )
            // All three rows share one shape: a circular icon on the left and a title with a
            // subtitle in the middle. Each row, the last included, passes divider = true.
            Cell(
                left = Left.CircleIllustration(
                    ImageSource.Res(R.drawable.ic_warning_success_24)
                ),
                middle = Middle.MultilineTitle(
                    title = stringResource(R.string.exchange_pif_destination_banner_bottom_title1),
                    subtitle = stringResource(R.string.exchange_pif_destination_banner_bottom_subtitle1)
                ),
                divider = true
            )
            Cell(
                left = Left.CircleIllustration(
                    ImageSource.Res(R.drawable.ic_arrow_sync)
                ),
                middle = Middle.MultilineTitle(
                    title = stringResource(R.string.exchange_pif_destination_banner_bottom_title2),
                    subtitle = stringResource(R.string.exchange_pif_destination_banner_bottom_subtitle2)
                ),
                divider = true
            )
            Cell(
                left = Left.CircleIllustration(
                    ImageSource.Res(R.drawable.ic_finance_money_in_24)
                ),
                middle = Middle.MultilineTitle(
                    title = stringResource(R.string.exchange_pif_destination_banner_bottom_title3),
                    subtitle = stringResource(R.string.exchange_pif_destination_banner_bottom_subtitle3)
                ),
                divider = true
            )
        }
    }
}
