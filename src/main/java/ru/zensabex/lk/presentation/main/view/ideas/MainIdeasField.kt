/*
 * Renders the investment ideas block on the main screen from an IdeasFieldState. Nothing is drawn
 * when the state is hidden. A loading state shows shimmer placeholders. A one-item list shows a
 * single padded card, and any other list shows a horizontally scrolling row of cards. Each card
 * reports clicks and first visibility through the two callbacks, using a 1-based position.
 */
package ru.zensabex.lk.presentation.main.view.ideas

import androidx.compose.foundation.Image
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.math.abs
import kotlin.math.roundToInt

import ru.zensabex.core.domain.model.news.News
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.main.view.states.IdeasFieldState
import ru.zensabex.ui.compose.components.text.BodyTitle
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.compose.views.ShimmerItem

@Composable
fun MainIdeasField(
    state: IdeasFieldState,
    onIdeaListener: (News, Int, String) -> Unit,
    onIdeaShownListener: (News, Int) -> Unit,
) {
    // Returning here skips the whole Column, so a hidden state shows no title either.
    if (state is IdeasFieldState.Hidden) return

    Column(modifier = Modifier.testTag("mainIdeas")) {
        BodyTitle(text = LL.investideas_title, textAlign = TextAlign.Start)

        when (state) {
            is IdeasFieldState.Hidden -> Unit
            is IdeasFieldState.Loading -> MainIdeasLoading()
            is IdeasFieldState.Ideas -> {
                // Exactly one idea gets the full-width layout. An empty list falls to the multiple
                // layout, whose loop then emits no cards under the title.
                if (state.ideas.size == 1) {
                    MainSingleIdea(state.ideas, onIdeaListener, onIdeaShownListener)
                } else {
                    MainIdeasMultiple(state.ideas, onIdeaListener, onIdeaShownListener)
                }
            }
            else -> Unit
        }
    }
}

@Composable
fun MainSingleIdea(
    ideas: List<News>,
    onIdeaListener: (News, Int, String) -> Unit,
    onIdeaShownListener: (News, Int) -> Unit,
) {
    // Called only from the size-one branch, so first() always finds an element. The single card is
    // reported as position 1, matching the click position below.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .onBecameVisible { onIdeaShownListener.invoke(ideas.first(), 1) },
    ) {
        Ideas(ideas.first(), onIdeaListener, position = 1)
    }
}

@Composable
fun MainIdeasMultiple(
    news: List<News>,
    onIdeaListener: (News, Int, String) -> Unit,
    onIdeaShownListener: (News, Int) -> Unit,
) {
    val desiredCardWidth = 290.dp
    BoxWithConstraints {
        val paddingHorizontal = 16.dp
        val spacing = 12.dp
        // remember has no keys, so the width computed from the first measured maxWidth is kept
        // across recompositions.
        val cardWidth =
            remember { getCardWidth(desiredCardWidth, maxWidth, paddingHorizontal, spacing) }

        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = paddingHorizontal),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.Top,
        ) {
            // Positions are index + 1, so the first card is 1 in both the shown and click
            // callbacks.
            news.forEachIndexed { index, item ->
                val position = index + 1
                Box(
                    modifier = Modifier
                        .width(cardWidth)
                        .wrapContentHeight()
                        .onBecameVisible {
                            onIdeaShownListener.invoke(item, position)
                        },
                ) {
                    Ideas(item, onIdeaListener, position = position)
                }
            }
        }
    }
}

/**
 * Ширина карточки: к желаемой ширине добавляется 15%, если остаток от деления
 * доступной ширины на ширину карточки с отступом меньше этих 15%.
 * Вызывается один раз через remember.
 */
private fun getCardWidth(
    desiredWidth: Dp,
    maxWidth: Dp,
    paddingHorizontal: Dp,
    spaceBetween: Dp,
): Dp {
    // Worked example: with maxWidth 360dp, the visible width is 344dp and a card plus spacing is
    // 302dp. The remainder 344 % 302 is 42dp, which is below the 43.5dp tolerance, so the card
    // grows to 333.5dp.
    val tolerance = desiredWidth * 0.15f

    // Only one horizontal padding is subtracted here, although the Row pads both sides.
    val visibleScreenWidth = maxWidth - paddingHorizontal
    val cardWithSpace = desiredWidth + spaceBetween
    // The modulo works on raw dp floats, because Dp itself is used here only for addition,
    // subtraction and scaling.
    val remainingSpace = visibleScreenWidth.value % cardWithSpace.value

    val addedWidth =
        if (remainingSpace < tolerance.value) tolerance else 0.dp
    return desiredWidth + addedWidth
}

@Composable
private fun MainIdeasLoading() {
    // Two fixed-size shimmer blocks stand in for cards while ideas load. The row has only start
    // padding, so the second block may run past the right edge.
    Row(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        (0..1).forEach {
            ShimmerItem(
                width = 260.dp,
                height = 124.dp,
            )
        }
    }
}

@Composable
private fun Ideas(
    news: News,
    onIdeaListener: (News, Int, String) -> Unit = { _, _, _ -> },
    position: Int,
) {
    // The idea-specific preview image wins, and the general mobile preview is the fallback.
    val image = news.images.mobilePreviewIdea ?: news.images.mobilePreview

    val shape = RoundedCornerShape(12.dp)
    Card(
        modifier = Modifier
            .elementClickable { onIdeaListener.invoke(news, position, news.name) }
            .height(125.dp),
        shape = shape,
    ) {
        // Holds the measured box width in pixels. It starts at 0, so the title's end padding is
        // zero until onSizeChanged fires and triggers a recomposition.
        val imageWidth = remember { mutableStateOf(0) }

        Box(
            modifier = Modifier
                .onSizeChanged { size ->
                    imageWidth.value = size.width
                }
        ) {
            // Converts the stored pixel width to dp with the current density, so it can be used as
            // text padding.
            val width = with(LocalDensity.current) { imageWidth.value.toDp() }
            Image(
                painter = ImageSource.remoteOrPlaceholder(
                    image ?: "",
                    R.drawable.ic_placeholder_card,
                ).toPainter(),
                modifier = Modifier
                    .testTag("Card_Image")
                    .fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )

            // The title is drawn over the image, after it in the Box. Its end padding of a third
            // of the card width keeps the text off the right part of the image, for example about
            // 111dp on a 333.5dp card. Text longer than four lines is cut off.
            Text(
                text = news.name,
                modifier = Modifier
                    .testTag("Card_Title")
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 16.dp,
                        end = width / 3,
                        bottom = 16.dp,
                    ),
                style = Styles.cellsPrimary,
                color = CC.static.black,
                maxLines = 4,
            )
        }

    }
}
