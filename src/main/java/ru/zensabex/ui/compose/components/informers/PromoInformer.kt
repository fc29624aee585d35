/*
 * Draws a promotional card: a full-width rounded surface holding a text column with title,
 * message, a button label and an optional comment, plus an optional picture on the right. The only
 * click handler is the one given to elementClickable on the outer Box, so every child only shows
 * content. The title, message and button carry fixed test tags for UI tests to find.
 */
package ru.zensabex.ui.compose.components.informers

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.components.buttons.DenseButton
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.elementClickable

/**
 * Only the caller's onClick reacts to taps; comment and image may each be null, and each one that
 * is null drops its element.
 */
@Composable
fun PromoInformer(
    title: String,
    message: String,
    buttonText: String,
    comment: String? = null,
    image: ImageSource? = null,
    onClick: () -> Unit,
) =
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 8.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(CC.background.surface)
            .elementClickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f, false) lets the text column shrink so the picture keeps its 72 by 110 dp,
            // but does not force the column to fill the leftover width.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 0.dp, bottom = 16.dp)
                    .weight(1f, false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = CC.text.primary,
                    style = Styles.cellsTitle,
                    modifier = Modifier.testTag("Header_Informer"),
                )

                Space(4.dp)

                Text(
                    text = message,
                    color = CC.text.primary,
                    style = Styles.cellsSecondary,
                    modifier = Modifier.testTag("Description_Informer"),
                )

                Space(12.dp)

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button has no click handler of its own; the whole card is clickable.
                    DenseButton(
                        modifier = Modifier
                            .widthIn(max = 160.dp)
                            .testTag("Btn_Informer"),
                        text = buttonText,
                    )

                    Space(8.dp)

                    // Without a comment, the 8 dp Space still follows the button, which only adds
                    // empty width at the row's end.
                    if (comment != null) {
                        Text(
                            text = comment,
                            color = CC.text.secondary,
                            style = Styles.bodySmall,
                        )
                    }
                }
            }

            // The lambda ends with Image, which returns Unit, so let never yields null here and
            // the elvis branch runs only when image is null, supplying the 16 dp right margin.
            image?.let {
                Space(8.dp)
                Image(
                    painter = it.toPainter(),
                    contentDescription = null,
                    modifier = Modifier
                        .size(72.dp, 110.dp),
                )
            } ?: Space(16.dp)
        }
    }
