/*
 * Draws a product description block: an optional web-rendered body, then an optional plain-text
 * description clipped to six lines. The title is drawn only for the plain text, and only when no
 * body is given; if both strings are null, the Column stays empty. The text's layout result writes
 * visibleDrawArrow, and the next recomposition overlays a fade and a "more" label with an arrow
 * when the text was cut off.
 */
package ru.zensabex.lk.presentation.showcase_detail.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import ru.zensabex.lk.R
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles
import ru.zensabex.ui.compose.utils.clearClickable
import ru.zensabex.ui.compose.utils.onBecameVisible
import ru.zensabex.ui.fields.BodyWebViewField

@Composable
fun AboutProduct(
	title: String,
	text: String?,
	about: String?,
	style: TextStyle = Styles.bodyPrimary,
	bgColor: Color = CC.background.primary,
	onClick: () -> Unit = {},
	onBecameVisible: () -> Unit
) {
	// Starts false, so the first frame has no hint; onTextLayout sets it after each layout, which
	// triggers a recomposition that adds or removes the overlay.
	var visibleDrawArrow by remember { mutableStateOf(false) }

	Column {
		about?.let {
			RenderWebView(about = it)
		}

		text?.let {
			// When both strings are present, the body replaces the title, so no title is drawn.
			if (about == null) Title(title, bgColor)

			Box(
				modifier = Modifier
					.fillMaxWidth()
					.background(bgColor)
					.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
					.clearClickable(onClick = onClick)
					.onBecameVisible(action = onBecameVisible),
				contentAlignment = Alignment.TopStart
			) {
				// With maxLines = 6 and Clip, hasVisualOverflow is true only when the text needs
				// more than six lines; for example, eight lines of text give true and a five-line
				// text gives false.
				Text(
					text = it,
					modifier = Modifier.testTag("About_Product_Desc"),
					style = style,
					color = CC.text.primary,
					overflow = TextOverflow.Clip,
					maxLines = 6,
					onTextLayout = { visibleDrawArrow = it.hasVisualOverflow },
				)
				// "More" hint shown when the description is cut off
				if (visibleDrawArrow) {
					// BottomEnd places the hint inside the Box padding, over the end of the last
					// visible line.
					Row(
						modifier = Modifier.align(Alignment.BottomEnd),
						horizontalArrangement = Arrangement.Start,
						verticalAlignment = Alignment.Bottom
					) {
						// One line tall, fading from transparent to bgColor across 48dp, so the
						// clipped line blends into the label instead of ending abruptly.
						Spacer(
							modifier = Modifier
								.width(48.dp)
								.height(with(LocalDensity.current) { style.lineHeight.toDp() })
								.background(
									Brush.horizontalGradient(
										listOf(
											Color.Transparent,
											bgColor
										)
									)
								)
						)
						// The opaque bgColor background hides the description text underneath the
						// label.
						Text(
							modifier = Modifier
								.background(bgColor)
								.padding(start = 4.dp)
								.testTag("About_Product_More"),
							text = stringResource(R.string.more),
							style = Styles.labelLarge,
							color = CC.text.secondary
						)
						Image(
							modifier = Modifier
								.background(bgColor)
								.padding(bottom = 2.dp),
							painter = painterResource(R.drawable.ic_arrow_down_16),
							contentDescription = null
						)
					}
				}
			}
		}
	}
}

@Composable
private fun RenderWebView(about: String) {
	// The factory builds the view once; update runs after creation and again on recomposition, so
	// a changed about string reaches the existing view.
	AndroidView(
		modifier = Modifier
			.padding(top = 16.dp)
			.padding(horizontal = 16.dp),
		factory = { BodyWebViewField(it) },
		update = { it.setBody(about) }
	)
}

@Composable
private fun Title(title: String, bgColor: Color) {
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.background(bgColor)
			.padding(16.dp),
		horizontalArrangement = Arrangement.Start,
		verticalAlignment = Alignment.Top
	) {
		// weight(1f) lets the title take the whole row width; longer titles end with an ellipsis
		// after three lines.
		Text(
			modifier = Modifier
				.weight(1f)
				.testTag("About_Product_Title"),
			text = title,
			style = Styles.titleBody,
			color = CC.text.primary,
			textAlign = TextAlign.Start,
			overflow = TextOverflow.Ellipsis,
			maxLines = 3
		)
	}
}
