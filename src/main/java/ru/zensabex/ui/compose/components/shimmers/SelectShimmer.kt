/*
 * Draws a loading placeholder for a labelled select field: a short label bar, a wider value bar
 * and an optional full-width divider, stacked top to bottom with fixed gaps. The label and value
 * flags go to modifyIf together with the shimmer-and-background block, while width and height are
 * set outside it, so both boxes keep their size whatever the flags are.
 */
package ru.zensabex.ui.compose.components.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun SelectShimmer(
    label: Boolean = true,
    value: Boolean = true,
    divider: Boolean = true,
) {
    // Arrangement.Top adds no spacing of its own, so every vertical gap between rows comes from
    // the Space calls.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(
            Modifier
                .width(70.dp)
                .height(12.dp)
                .modifyIf(label) {
                    shimmerAlfa()
                        .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                }
        )

        Space(10.dp)

        Box(
            Modifier
                .width(155.dp)
                .height(18.dp)
                .modifyIf(value) {
                    shimmerAlfa()
                        .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                }
        )

        Space(13.dp)

        // Unlike the two bars, a false divider flag removes this 1dp row entirely, so the
        // placeholder becomes 1dp shorter.
        if (divider) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(CC.overlay.divider)
            )
        }

        Space(11.dp)
    }
}
