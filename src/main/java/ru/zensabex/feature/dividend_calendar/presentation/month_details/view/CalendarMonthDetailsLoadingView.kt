/*
 * Builds a skeleton placeholder for the month details screen out of fixed-size rounded bars,
 * circles and dividers, with no data. LoadingMonthDetails stacks three parts top to bottom: a card
 * of three amount rows, one short text bar, and seven payment rows. Sizes and spacing are
 * hard-coded dp values. Colours come from CC, and shimmerAlfa is applied either to a whole card or
 * to each ShimmerItem bar.
 */
package ru.zensabex.feature.dividend_calendar.presentation.month_details.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.shimmerAlfa

/**
 * Fills the available size. Parts stack in call order with no spacing between them, so only each
 * part's own padding separates them.
 */
@Composable
fun LoadingMonthDetails() {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        // Контейнер с тремя суммами
        ContainerAmountShimmer()

        // Текстовая плашка
        Box(
            modifier = Modifier
                .padding(start = 16.dp, top = 3.dp, end = 16.dp, bottom = 3.dp)
        ) {
            // The 3dp top and bottom padding around this 14dp bar make a 20dp-tall strip.
            ShimmerItem(width = 118.dp, height = 14.dp)
        }

        // Семь заглушек выплат
        repeat(7) {
            PaymentShimmer()
        }
    }
}

/**
 * The outer padding comes before background, so it acts as a margin outside the rounded card. The
 * inner horizontal padding comes after it, so it insets the rows inside the card. shimmerAlfa is
 * last in the chain and wraps the whole card, so the bars inside have no shimmerAlfa of their own.
 */
@Composable
private fun ContainerAmountShimmer() {
    Column(
        modifier = Modifier
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp)
            .fillMaxWidth()
            .background(
                color = CC.overlay.shimmer,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 16.dp)
            .shimmerAlfa(),
    ) {
        // Three 72dp rows with a divider between each pair give 216dp of rows plus two divider
        // lines.
        AmountShimmer()
        // Разделитель
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = CC.overlay.divider
        )
        AmountShimmer()
        // Разделитель
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = CC.overlay.divider
        )
        AmountShimmer()
    }
}

/**
 * The bars are drawn in CC.background.primary so they stand out from the shimmer-coloured card
 * behind them.
 */
@Composable
private fun AmountShimmer() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(72.dp)
    ) {
        Box(
            modifier = Modifier
                .size(width = 106.dp, height = 16.dp)
                .background(
                    color = CC.background.primary,
                    shape = RoundedCornerShape(5.dp)
                )
                .align(Alignment.CenterStart)
        )

        // The stack is 16 + 8 + 12 = 36dp tall. Centred in the 72dp row, it leaves 18dp above and
        // below.
        Column(
            modifier = Modifier.align(Alignment.CenterEnd),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.End
        ) {
            Box(
                modifier = Modifier
                    .size(width = 71.dp, height = 16.dp)
                    .background(
                        color = CC.background.primary,
                        shape = RoundedCornerShape(5.dp)
                    )
            )
            Box(
                modifier = Modifier
                    .size(width = 118.dp, height = 12.dp)
                    .background(
                        color = CC.background.primary,
                        shape = RoundedCornerShape(5.dp)
                    )
            )
        }
    }
}

/**
 * Each row is 72dp tall with its divider drawn inside that height. Seven rows take 504dp in total.
 */
@Composable
private fun PaymentShimmer() {
    Box(
        modifier = Modifier
            .height(72.dp)
            .padding(horizontal = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This 40dp circle uses the shimmer colour but gets no shimmerAlfa, unlike the
            // ShimmerItem bars next to it.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(CC.overlay.shimmer, shape = CircleShape)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween pushes the 71dp and 106dp bars to opposite edges of the width the
                // row fills.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ShimmerItem(width = 71.dp, height = 16.dp)
                    ShimmerItem(width = 106.dp, height = 16.dp)
                }

                ShimmerItem(width = 118.dp, height = 12.dp)
            }
        }

        // Aligned to BottomCenter inside the 72dp Box, the divider lies inside the 16dp horizontal
        // padding.
        Divider(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            color = CC.overlay.divider
        )
    }
}

/**
 * Modifier order matters here: the size is applied first, shimmerAlfa wraps the rounded background
 * drawn after it, and that background gets the 5dp corners.
 */
@Composable
private fun ShimmerItem(width: Dp, height: Dp) {
    Box(
        modifier = Modifier
            .then(
                other = Modifier.size(width = width, height = height)
            )
            .shimmerAlfa()
            .background(
                color = CC.overlay.shimmer,
                shape = RoundedCornerShape(5.dp)
            )
    )
}
