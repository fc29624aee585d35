/*
 * Draws one tappable showcase row for a ShortAdsProduct, with a rounded remote image, the
 * product's display name and a small yield block placed left to right. Tapping anywhere on the row
 * passes the same product back through onClick.
 */
package ru.zensabex.lk.presentation.showcase.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.modifyNonNull
import ru.zensabex.ui.views.yield.YieldSmall

@Composable
internal fun RowProductViewCompose(
    ads: ShortAdsProduct,
    verticalPadding: Dp = 0.dp,
    onClick: (ShortAdsProduct) -> Unit
) {
    // Padding comes before height in the chain, so the 64dp height applies inside the padding;
    // with verticalPadding = 8dp the row is 80dp tall in total.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = verticalPadding)
            .height(64.dp)
            .elementClickable { onClick(ads) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing image gives an empty URL. When the image has a color, it fills the clipped
        // square behind the picture; when it is null, no background is set.
        Image(
            painter = ImageSource.Remote(ads.image?.url.orEmpty()).toPainter(),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(8.dp))
                .modifyNonNull(ads.image?.color) {
                    background(Color(it))
                }
        )
        Spacer(Modifier.size(12.dp))
        // Weight 1f gives the name only the width left over, so a long name wraps to two lines and
        // ends in an ellipsis instead of pushing the yield block out.
        Text(
            text = ads.displayName,
            modifier = Modifier
                .weight(1f),
            color = CC.text.primary,
            overflow = TextOverflow.Ellipsis,
            style = Styles.cellsPrimary,
            maxLines = 2
        )
        Spacer(Modifier.size(8.dp))
        YieldSmall(
            ads.yieldInfo,
            ads.type.isIis
        )
    }
}
