/*
 * Draws a fixed list of three bullet rows for a column. The public entry point passes three icon
 * and text pairs to the private Bullet, which lays each out as a padded row with an optional
 * remote icon before its text.
 */
package ru.zensabex.lk.dfa.presentation.showcase.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import ru.zensabex.lk.LL
import ru.zensabex.ui.compose.core.ImageSource
import ru.zensabex.ui.compose.core.toPainter
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun ColumnScope.RenderDfaShowcaseBullets() {
	// The calls run in order, so the bullets stack top to bottom in this order. Being a
	// ColumnScope extension, this can only be called inside a column.
	Bullet(LL.dfa_landing_bullit_image_1, LL.dfa_landing_bullit_text_1)
	Bullet(LL.dfa_landing_bullit_image_2, LL.dfa_landing_bullit_text_2)
	Bullet(LL.dfa_landing_bullit_image_3, LL.dfa_landing_bullit_text_3)
}

@Composable
private fun Bullet(icon: String, title: String) {
	// Top alignment keeps the icon level with the first line of the title when the title wraps.
	Row(
		modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top,
	) {
		// An empty icon URL means the bullet is shown as text only
		if (icon.isNotEmpty()) {
			Image(
				painter = ImageSource.Remote(icon).toPainter(),
				contentDescription = "",
				modifier = Modifier.size(24.dp),
				contentScale = ContentScale.FillBounds,
			)
			// The 8 dp gap sits inside the icon branch, so a text-only bullet starts right at the
			// 16 dp start padding.
			Space(8.dp)
		}
		Text(
			text = title,
			modifier = Modifier.wrapContentSize(),
			color = CC.text.primary,
			style = Styles.bodyPrimary,
		)
	}
}
