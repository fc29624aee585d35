/*
 * Stacks placeholder bars in a column: a small label bar, a larger value bar, an optional 1 dp
 * divider and a comment bar, separated by fixed Space gaps. Each Boolean parameter controls one
 * piece, and all four default to true. Label, value and comment are each passed to modifyIf
 * together with the shimmer styling, while divider decides whether the line is emitted at all.
 */
package ru.zensabex.ui.compose.components.shimmers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun MoneyInputShimmer(
    label: Boolean = true,
    value: Boolean = true,
    divider: Boolean = true,
    comment: Boolean = true
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 19.dp)
    ) {
        // Width and height sit outside modifyIf, so this 35 by 12 dp box keeps its place in the
        // layout whatever label is; only the styling block depends on the flag.
        Box(
            modifier = Modifier
                .width(35.dp)
                .height(12.dp)
                .modifyIf(label) {
                    shimmerAlfa()
                        .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                }
        )

        Space(10.dp)

        Box(
            modifier = Modifier
                .width(100.dp)
                .height(28.dp)
                .modifyIf(value) {
                    shimmerAlfa()
                        .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                }
        )

        Space(8.dp)

        // With divider false only the 1 dp line is skipped; Space(8.dp) before it and Space(11.dp)
        // after it still run, so the comment bar moves up by just 1 dp.
        if (divider) {
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(CC.overlay.divider)
            )
        }

        Space(11.dp)

        // The 72 by 14 dp comment bar is handled like the label and value bars, sized outside
        // modifyIf with only its styling tied to comment.
        Box(
            modifier = Modifier
                .width(72.dp)
                .height(14.dp)
                .modifyIf(comment) {
                    shimmerAlfa()
                        .background(CC.overlay.shimmer, RoundedCornerShape(5.dp))
                }
        )
    }
}
