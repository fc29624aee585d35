/*
 * Renders asset groups as one vertical column on the primary background, each group shown as a
 * section title followed by its elements. GroupsList passes each element to Element, which picks a
 * view by the element's type: cells go through RenderCell into a Cell row, paragraphs become HTML
 * text, and other types draw nothing.
 */
package ru.zensabex.lk.position.presentation.position_du_details.views.indicators

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.lk.position.domain.model.assets.ElementType
import ru.zensabex.lk.position.domain.model.assets.Group
import ru.zensabex.lk.position.domain.model.assets.PositionElement
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.components.text.ParagraphHtml
import ru.zensabex.ui.compose.components.text.SectionTitle
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.compose.utils.Styles

@Composable
internal fun GroupsList(groups: List<Group>) {
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.wrapContentHeight()
			.background(CC.background.primary),
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start,
	) {
		// Groups and their elements render in list order, and an empty list produces no titles or
		// rows.
		groups.forEach { group ->
			SectionTitle(text = group.name)

			group.elements.forEach {
				Element(it)
			}
		}
	}
}

@Composable
private fun Element(element: PositionElement) {
	when (element.type) {
		ElementType.CELL -> RenderCell(element = element)
		ElementType.PARAGRAPH -> ParagraphHtml(
			text = element.value,
			style = Styles.bodyPrimary,
			color = CC.text.primary
		)
		// Other element types are not rendered
		else -> {}
	}
}

@Composable
private fun RenderCell(element: PositionElement) {
	Cell(
		left = null,
		middle = if (element.description != null) {
			Middle.MultilineTitle(
				title = element.title,
				subtitle = element.description
			)
		} else {
			Middle.Title(
				title = element.title
			)
		},
		right = Right.Value(value = element.value),
		divider = false
	)
}
