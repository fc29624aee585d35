/*
 * Draws a CollectionBlockState as a section title above a horizontally scrolling row of news
 * cards, followed by a 16 dp gap. Each card reports clicks and visibility back through the action
 * callback as CollectionBlockAction values. Each action is tagged with the news name so
 * CollectionBlock can pass it to analytics.
 */
package ru.zensabex.lk.presentation.showcase.blocks.collection

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import ru.zensabex.lk.presentation.showcase.Render
import ru.zensabex.lk.presentation.showcase.blocks.BlockAction
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.views.news.NewsItemView
import ru.zensabex.ui.compose.views.news.ProductCounter

class CollectionRender : Render {
    @Composable
    override fun Content(data: Any, action: (BlockAction) -> Unit) {
        // Data arrives untyped, so any other state class throws IllegalArgumentException here.
        require(data is CollectionBlockState)

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionTitle(data.title)

            // Each card is the screen width minus 42 dp. On a 360 dp screen a card is 318 dp, so
            // the next card starts at 16 + 318 + 12 = 346 dp and shows its first 14 dp.
            val width = LocalConfiguration.current.screenWidthDp.dp - 42.dp

            // Max intrinsic height, together with fillMaxHeight on each card, makes every card as
            // tall as the tallest one.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Max)
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // One card is drawn per news item, and its click handler forwards the id that
                // NewsItemView hands back together with the item's name.
                data.news.forEachIndexed { index, news ->
                    NewsItemView(
                        news = news,
                        counter = ProductCounter.TEXT,
                        modifier = Modifier
                            .fillMaxHeight()
                            .onBecameVisible {
                                // The index is the item's position within data.news and is
                                // reported as the OnShowed position.
                                action.invoke(CollectionBlockAction.OnShowed(index, news.name))
                            }
                            .width(width),
                        onClick = {
                            action.invoke(CollectionBlockAction.OnClick(it, news.name))
                        }
                    )
                }
            }

            // A trailing 16 dp space separates this block from whatever follows it.
            Space(16.dp)
        }
    }
}
