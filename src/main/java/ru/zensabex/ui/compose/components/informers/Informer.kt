/*
 * Renders a full-width rounded card with an optional tinted icon, an optional title, an
 * HTML-formatted message and an optional secondary comment. A remembered shake flag drives
 * getShakeAnimation, and the animation's value shifts the card horizontally. When the animation
 * finishes, its callback clears the flag. The card gets a click modifier only when a handler is
 * given or shakable is true. onClickBox then picks the caller's onClick if present, or else a
 * lambda that raises the shake flag.
 */
package ru.zensabex.ui.compose.components.informers

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.compose.utils.getAnnotatedFromHtml
import ru.zensabex.ui.compose.utils.modifyIf
import ru.zensabex.ui.compose.utils.elementClickable
import ru.zensabex.ui.compose.utils.animation.getShakeAnimation

@Composable
fun Informer(
    message: String,
    title: String? = null,
    comment: String? = null,
    @DrawableRes iconRes: Int? = null,
    iconStatus: IconStatus = IconStatus.DEFAULT,
    onClick: (() -> Unit)? = null,
    shakable: Boolean = false
) {
    // Remembered so the flag survives recomposition; setting it to true is what starts a shake.
    val shake = remember { mutableStateOf(false) }

    // The completion callback resets the flag to false, so a later click can set it to true again
    // instead of writing true over true.
    val shakeAnimation = getShakeAnimation(shake.value) {
        shake.value = false
    }

    // Modifier order matters: padding comes before clip and background, so the 16 dp side margins
    // stay outside the surface. The offset also comes before them, so the whole clipped surface
    // moves during a shake.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
        .offset(x = shakeAnimation.value)
        .clip(RoundedCornerShape(12.dp))
        .background(cc.background.surface)

        .modifyIf(onClick != null || shakable) {
            // With onClick set, clicks only call it and never shake, even if shakable is true.
            // With onClick null and shakable true, each click shakes the card. With neither, no
            // click handling is attached.
            elementClickable(
                onClick = onClickBox(onClick, shake)
            )
        }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            iconRes?.let {
                // The when is an expression with no else, so it must cover every IconStatus value;
                // for example, SUCCESS tints the icon with cc.elements.success.
                val color = when (iconStatus) {
                    IconStatus.DEFAULT -> cc.elements.secondary
                    IconStatus.SUCCESS -> cc.elements.success
                    IconStatus.ERROR -> cc.elements.error
                }

                Image(
                    painterResource(iconRes),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(color),
                )

                // The 6 dp gap is added only together with the icon, so text starts flush at the
                // row padding when iconRes is null.
                Space(6.dp)
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                title?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .padding(2.dp)
                            .testTag("Title_Informer"),
                        color = cc.text.primary,
                        style = Styles.cellsTitle
                    )
                }
                // The message is always shown and parsed as HTML into an annotated string, while
                // the title and comment are skipped entirely when null.
                Text(
                    text = getAnnotatedFromHtml(message),
                    modifier = Modifier
                        .padding(2.dp)
                        .testTag("Text_Informer"),
                    color = cc.text.primary,
                    style = Styles.cellsComment
                )
                comment?.let {
                    Text(
                        text = comment,
                        modifier = Modifier.padding(
                            start = 2.dp,
                            top = 6.dp,
                            end = 2.dp,
                            bottom = 6.dp
                        ),
                        color = cc.text.secondary,
                        style = Styles.cellsComment
                    )
                }
                // A 1 dp box with the InformerClicker test tag, placed last in the column after
                // the texts.
                Box(
                    Modifier
                        .size(1.dp)
                        .testTag("InformerClicker")
                )
            }
        }
    }
}

// Without a click handler, a click starts the shake animation instead
private fun onClickBox(
    onClick: (() -> Unit)?,
    shake: MutableState<Boolean>
): () -> Unit = onClick ?: { shake.value = true }
