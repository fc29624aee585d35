/*
 * Draws a screen heading as a full-width padded column holding a title and an optional subtitle
 * below it. The two public composables both pass every value to one private implementation:
 * ScreenTitle fixes the colors and line limits from CC, and ScreenTitleTricky lets the caller
 * override each of them.
 */
package ru.zensabex.ui.compose.components.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
fun ScreenTitle(
	title: String,
	subtitle: String = "",
	textAlign: TextAlign = TextAlign.Start,
) {
	// These fixed values equal the defaults of ScreenTitleTricky, so calling either one with only
	// a title gives the same result.
	ScreenTitleImpl(
		title = title,
		titleColor = CC.text.primary,
		subtitle = subtitle,
		subtitleColor = CC.text.secondary,
		textAlign = textAlign,
		bgColor = CC.background.primary,
		maxTitleLines = 3,
		maxSubTitleLines = 5
	)
}

@Composable
fun ScreenTitleTricky(
	title: String,
	titleColor: Color = CC.text.primary,
	subtitle: String = "",
	subtitleColor: Color = CC.text.secondary,
	textAlign: TextAlign = TextAlign.Start,
	bgColor: Color = CC.background.primary,
	maxTitleLines: Int = 3,
	maxSubTitleLines: Int = 5,
) {
	ScreenTitleImpl(
		title = title,
		titleColor = titleColor,
		subtitle = subtitle,
		subtitleColor = subtitleColor,
		textAlign = textAlign,
		bgColor = bgColor,
		maxTitleLines = maxTitleLines,
		maxSubTitleLines = maxSubTitleLines
	)
}

@Suppress("SameParameterValue")
@Composable
private fun ScreenTitleImpl(
	title: String,
	titleColor: Color,
	subtitle: String,
	subtitleColor: Color,
	textAlign: TextAlign,
	bgColor: Color,
	maxTitleLines: Int = 3,
	maxSubTitleLines: Int = 5,
) {
	// Background comes before padding, so the color also fills the 16dp by 15dp padded margin
	// around the text.
	val modifier = Modifier
		.fillMaxWidth()
		.wrapContentHeight()
		.background(bgColor)
		.padding(horizontal = 16.dp, vertical = 15.dp)

	Column(
		modifier = modifier
	) {
		// The test tag lets UI tests find the title, which is cut to maxTitleLines with an
		// ellipsis.
		Text(
			modifier = Modifier
				.testTag("Screen_Title")
				.fillMaxWidth()
				.wrapContentHeight(),
			text = title,
			color = titleColor,
			textAlign = textAlign,
			overflow = TextOverflow.Ellipsis,
			maxLines = maxTitleLines,
			style = Styles.titleScreen
		)

		// An empty subtitle draws nothing, so its 4dp top and 8dp bottom padding go too, while a
		// subtitle of only spaces is still drawn.
		if (subtitle.isNotEmpty()) {
			Text(
				modifier = Modifier
					.testTag("Screen_Subtitle")
					.fillMaxWidth()
					.wrapContentHeight()
					.padding(top = 4.dp, bottom = 8.dp),
				text = subtitle,
				color = subtitleColor,
				textAlign = textAlign,
				overflow = TextOverflow.Ellipsis,
				maxLines = maxSubTitleLines,
				style = Styles.bodySecondary
			)
		}
	}
}
