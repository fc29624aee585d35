/*
 * Draws the loading skeleton of the autopayment screen: the two section headings are rendered as
 * real text, and the fields under them are shimmer blocks. Most of these blocks come from the
 * shared shimmer components, while the product card placeholder is built locally by
 * ProductCardShimmer. The composables hold no state and take no input.
 */
package ru.zensabex.lk.presentation.autopayment.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.autopayments.R
import ru.zensabex.ui.compose.components.shimmers.FilterShimmer
import ru.zensabex.ui.compose.components.shimmers.MoneyInputShimmer
import ru.zensabex.ui.compose.components.shimmers.SelectShimmer
import ru.zensabex.ui.compose.components.shimmers.TitleShimmer
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.shimmerAlfa
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun AutoPaymentLoading() {

    // Top arrangement and Start alignment stack the placeholders top to bottom in exactly the
    // order written below.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The headings use real string resources rather than shimmer, so the section names stay
        // readable while loading.
        SectionTitle(stringResource(R.string.autopayment_product_and_sum))

        ProductCardShimmer()

        MoneyInputShimmer()
        SelectShimmer()

        SectionTitle(stringResource(R.string.autopayment_period))

        // Under the period heading come two filter placeholders with a title placeholder between
        // them.
        FilterShimmer()
        TitleShimmer()
        FilterShimmer()
    }
}

/**
 * Скелетон для карточки продукта.
 */
@Composable
private fun ProductCardShimmer() {
    // The outer padding leaves 16dp at the sides and bottom but none at the top.
    Box(Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)) {
        // Modifier order matters here: clip comes before background so the divider colour fills
        // only the rounded shape, and padding comes after background so the 16dp inset falls
        // inside the coloured card.
        Row(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(RoundedCornerShape(16.dp))
                .background(CC.overlay.divider)
                .padding(16.dp),
            Arrangement.Start,
            Alignment.Top
        ) {
            // This is a 40dp square with 8dp rounded corners, placed to the left of the text
            // lines.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .shimmerAlfa()
                    .background(CC.overlay.shimmer)
            )

            Space(16.dp)

            // Two text-line blocks, 184x16dp and 85x12dp, sit 8dp apart.
            Column(Modifier, Arrangement.Top, Alignment.Start) {
                ShimmerItem(width = 184.dp, height = 16.dp)
                Space(8.dp)
                ShimmerItem(width = 85.dp, height = 12.dp)
            }
        }
    }
}
