/*
 * Draws a fixed placeholder picture for the products block and passes it through shimmerAlfa, with
 * no data or state involved.
 */
package ru.zensabex.lk.presentation.main.view.product

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.shimmerAlfa

@Composable
fun ProductsShimmer() {
    // The padding comes before the height, so the image takes 216dp plus 16dp of bottom padding,
    // 232dp in total. The clip comes after the height, so only the picture area gets the 16dp
    // rounded corners. The null description marks the image as decorative.
    Image(
        painterResource(R.drawable.main_screen_products_shimmer),
        null,
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)
            .height(216.dp).clip(RoundedCornerShape(16.dp)).shimmerAlfa(),
        contentScale = ContentScale.FillWidth
    )
}
