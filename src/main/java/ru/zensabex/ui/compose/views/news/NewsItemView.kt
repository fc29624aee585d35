/*
 * Renders a news card as a rounded, clickable column with a cropped preview image on top, then a
 * padded block holding the name and description, then an optional product counter chosen by the
 * ProductCounter argument. Resources are read from the current context once and passed to either
 * counter. Both counters show a pluralized count of the news products. The rich variant also
 * measures its own text block and uses that height to size a row of product images.
 */
package ru.zensabex.ui.compose.views.news

import android.content.res.Resources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsId
import ru.zensabex.core.utils.Plural
import ru.zensabex.core.utils.getRuQuantityString
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.pxToDp
import ru.zensabex.ui.compose.views.LineLimitedTexts

/**
 * The with block makes the context Resources the receiver, which the counters receive through
 * this@with; a click anywhere on the card reports only news.id.
 */
@Composable
internal fun NewsItemView(
    modifier: Modifier,
    news: News,
    counter: ProductCounter,
    onClick: (NewsId) -> Unit,
) = with(LocalContext.current.resources) {
    // Clip comes before background and the click modifier, so the surface fill and the click
    // indication both follow the 16dp corners.
    return@with Column(
        modifier = modifier
            .clip(
                shape = RoundedCornerShape(size = 16.dp),
            )
            .background(
                color = CC.background.surface,
            )
            .elementClickable(
                onClick = { onClick(news.id) },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Crop scales the preview to cover the full width at a fixed 144dp height, trimming
        // whatever overflows.
        Image(
            painter = rememberAsyncImagePainter(
                model = news.images.preview,
            ),
            contentDescription = "",
            modifier = Modifier
                .height(
                    height = 144.dp
                )
                .fillMaxWidth(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null description is passed as an empty string, so the text block always gets a
            // non-null value.
            LineLimitedTexts(
                title = news.name,
                titleStyle = Styles.cellsTitle,
                titleColor = CC.text.primary,
                text = news.description.orEmpty(),
                textStyle = Styles.cellsSecondary,
                textColor = CC.text.primary,
                tag = "news_item_title",
            )

            // The weighted spacer takes any leftover height, pushing the counter to the bottom
            // when the parent gives the card more room than its content needs.
            Spacer(modifier = Modifier.weight(weight = 1f))

            // NONE emits nothing, so the card ends right after the description block.
            when (counter) {
                ProductCounter.TEXT -> TextProductCounter(news, this@with)
                ProductCounter.RICH -> RichProductCounter(news, this@with)
                ProductCounter.NONE -> {}
            }
        }
    }
}

@Composable
private fun TextProductCounter(news: News, resources: Resources) {
    // The product count is passed twice, once to pick the plural form and once as the format
    // argument; for 3 products, the form for 3 is filled with 3.
    Text(
        text = resources.getRuQuantityString(
            Plural.ProductsInCollectionShort,
            news.products.size,
            news.products.size,
        ),
        modifier = Modifier
            .testTag("news_item_count")
            .padding(top = 12.dp),
        style = Styles.cellsComment,
        color = CC.text.secondary,
    )
}

@Composable
private fun RichProductCounter(news: News, resources: Resources) {
    // Starts at 0 px, so images are first composed with zero height until the first size callback
    // updates the state and triggers recomposition.
    val imagesHeight = remember { mutableStateOf(0) }

    Box(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 16.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(CC.static.white)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // onSizeChanged sits before the padding modifiers, so the recorded height includes the
        // 12dp top and 16dp bottom padding.
        Column(
            modifier = Modifier
                // the measured text block height sizes the product images
                .onSizeChanged { size -> imagesHeight.value = size.height }
                .padding(horizontal = 16.dp)
                .padding(top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null typeName is shown as an empty line.
            Text(
                text = news.typeName.orEmpty(),
                style = Styles.bodySmall,
                color = CC.text.secondary,
            )

            Text(
                text = resources.getRuQuantityString(
                    Plural.ProductsInCollectionShort,
                    news.products.size,
                    news.products.size,
                ),
                modifier = Modifier
                    .testTag("news_item_count"),
                style = Styles.cellsTitle,
                color = CC.text.primary,
            )
        }

        // Converts the measured pixel height to dp; despite the name, the value is passed as the
        // image row's height.
        val imagesWidth = imagesHeight.value.pxToDp()

        // As the second Box child, this column is drawn over the text column, and End alignment
        // pushes the images to the right edge.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            ProductImages(
                images = news.products.mapNotNull { p -> p.image },
                height = imagesWidth,
            )
        }
    }
}
