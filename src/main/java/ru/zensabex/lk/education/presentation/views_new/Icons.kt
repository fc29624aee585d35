/*
 * Draws fixed-size icons from drawable resource ids: 16 dp always tinted with the theme's
 * secondary element color, and 24 dp either untinted or tinted. Both pass an empty content
 * description.
 */
package ru.zensabex.lk.education.presentation.views_new

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.zensabex.ui.compose.utils.CC

@Composable
internal fun Icon16(icon: Int) {
    Icon(
        painter = painterResource(icon),
        contentDescription = "",
        modifier = Modifier.size(16.dp),
        tint = CC.elements.secondary,
    )
}

@Composable
internal fun Icon24(icon: Int, tint: Color? = null) {
    // Without a tint the painter is drawn through Image and keeps its own colors, whereas Icon
    // would apply the default content color.
    if (tint == null) {
        Image(painter = painterResource(icon), contentDescription = "", modifier = Modifier.size(24.dp))
    } else {
        Icon(
            painter = painterResource(icon),
            contentDescription = "",
            modifier = Modifier.size(24.dp),
            tint = tint
        )
    }
}
