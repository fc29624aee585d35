/*
 * Lays out an offer as a row: an amount block, then product images sized to the row's measured
 * height. onSizeChanged writes the row's pixel height into remembered state, and the images read
 * that value converted to dp, so their height follows the row after recomposition. Seen offers
 * draw their images at half opacity.
 */
package ru.zensabex.lk.presentation.showcase.blocks.individual_offer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import ru.zensabex.core.domain.model.product.ColoredImage
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.views.news.ProductImages

internal class OfferContent(
    private val productName: List<String>,
    private val totals: List<Money>,
    private val images: List<ColoredImage>,
    private val isSeen: Boolean
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Starts at 0, so the images get zero height until the row is first measured.
        val componentHeight = remember { mutableStateOf(0) }

        Row(
            modifier = Modifier
                .onSizeChanged { componentHeight.value = it.height },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Exactly one name shows that name; zero or several show the portfolio string, so
            // first() never runs on an empty list.
            val productText = if (productName.size == 1) productName.first() else
                stringResource(id = R.string.portfolio)
            AmountsBlock(
                title = productText,
                totals = totals
            )

            val density = LocalDensity.current
            ProductImages(
                images = images,
                height = density.run { componentHeight.value.toDp() },
                alpha = if (isSeen) 0.5f else 1f
            )
        }
    }
}
