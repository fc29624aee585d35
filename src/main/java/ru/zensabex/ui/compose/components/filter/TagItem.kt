/*
 * Renders a small rounded filter tag with an optional icon followed by optional text on a coloured
 * background. The TagsItem overload unpacks the model and passes every field to the
 * parameter-based overload, which does all the layout. Null colours fall back to the lavender
 * palette for background and text, but a null icon colour leaves the icon untinted. When both text
 * and icon are null, nothing is emitted.
 */
package ru.zensabex.ui.compose.components.filter

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.R
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.cc

@Composable
fun TagItem(item: TagsItem) {
    // Fields are passed even when null, so they override the parameter defaults; bgColor and
    // textColor recover those defaults through the elvis fallbacks below, but a null iconColor
    // stays null.
    TagItem(
        text = item.text,
        iconRes = item.iconRes,
        bgColor = item.bgColor,
        textColor = item.textColor,
        iconColor = item.iconColor
    )
}

@Composable
fun TagItem(
    text: String? = null, @DrawableRes iconRes: Int? = null,
    bgColor: Color? = cc.surface.lavander, textColor: Color? = cc.surface.onLavanderPrimary,
    iconColor: Color? = cc.surface.onLavanderPrimary
) = run {
    // Nothing to show without text or icon
    if (text == null && iconRes == null) return@run

    // Background is applied before padding, so the 5dp by 4dp inset sits inside the rounded fill.
    Row(
        modifier = Modifier
            .testTag("Component_Filter_TagItem")
            .wrapContentSize()
            .background(bgColor ?: cc.surface.lavander, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 5.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is emitted first, so when both are present it sits left of the text, 1dp apart
        // through spacedBy.
        iconRes?.let {
            Image(
                painter = painterResource(iconRes), contentDescription = null,
                modifier = Modifier
                    .padding(vertical = 1.dp)
                    .size(14.dp),
                colorFilter = iconColor?.let { ColorFilter.tint(it) },
            )
        }
        text?.let {
            Text(
                modifier = Modifier.padding(horizontal = 1.dp),
                text = it,
                color = textColor ?: cc.surface.onLavanderPrimary,
                style = Styles.labelSmall
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun TagItemPreview() {
    // Covers three cases: icon and text with custom colours, icon only, and text only with default
    // colours.
    Row(
        modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        TagItem(
            text = "В портфеле",
            iconRes = R.drawable.ic_briefcase_16,
            bgColor = Color.Red,
            textColor = Color.White,
            iconColor = Color.White
        )
        TagItem(
            iconRes = R.drawable.ic_briefcase_16,
        )
        TagItem(
            text = "Новость"
        )
    }
}
