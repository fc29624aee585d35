/*
 * Shows a bottom sheet that lists selector variants as radio rows under a header, with the current
 * one checked, and reports the tapped variant to a caller's callback. The companion `new` builds
 * the sheet and sets its two delegated values and the callback. `Content` reads these when it
 * composes, so they must be set before the sheet is shown. The rows sit in a scrolling column with
 * trailing space, and a tap on a row passes through `RenderElements` to the callback and then
 * closes the sheet.
 */
package ru.zensabex.iad.presentation.additional

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.zensabex.data.editable_form.SelectorVariant
import ru.zensabex.data.editable_form.utils.getVariantDisplayText
import ru.zensabex.iad.R
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.cells.Cell
import ru.zensabex.ui.compose.components.cells.Middle
import ru.zensabex.ui.compose.components.cells.Right
import ru.zensabex.ui.compose.utils.Space
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class PublicFacesBottomSheet : BaseBottomSheet() {
    private var selected: SelectorVariant by FragmentArgumentsDelegate()
    private var all: List<SelectorVariant> by FragmentArgumentsDelegate()
    /**
     * Unlike `selected` and `all`, the callback is a plain field rather than going through
     * `FragmentArgumentsDelegate`. If `new` is not used it stays a no-op, so a tap only dismisses
     * the sheet.
     */
    private var onSelectClicked: (SelectorVariant) -> Unit = {}

    @Composable
    override fun Content() {
        Column {
            HeaderPrimary(
                title = stringResource(R.string.iad_person_faces_bottom_title),
                description = stringResource(R.string.iad_person_faces_bottom_subtitle),
                image = null,
                descImage = null,
                onCloseClick = ::dismiss
            )
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState())
            ) {
                Column {
                    RenderElements(all, selected)
                    Space(32.dp)
                }
            }
        }
    }

    @Composable
    private fun RenderElements(all: List<SelectorVariant>, selected: SelectorVariant) {
        // A row is checked by `equals` against `selected`. If `selected` is not in `all`, no row
        // is checked, and equal duplicates are all checked.
        all.forEach { variant ->
            RenderElement(
                variant = variant,
                isSelected = variant == selected,
                onClick = {
                    onSelectClicked(variant)
                    dismiss()
                },
            )
        }
    }

    @Composable
    private fun RenderElement(
        variant: SelectorVariant,
        isSelected: Boolean,
        onClick: (SelectorVariant) -> Unit,
    ) {
        Cell(
            middle = Middle.Title(
                title = variant.getVariantDisplayText(requireContext()),
            ),
            right = Right.Radio(isSelected, true),
            onClick = { onClick(variant) },
            onRightIconClick = { onClick(variant) },
        )
    }

    companion object {
        fun new(
            selected: SelectorVariant,
            all: List<SelectorVariant>,
            onSelectClicked: (SelectorVariant) -> Unit,
        ) = PublicFacesBottomSheet().apply {
            this.selected = selected
            this.all = all
            this.onSelectClicked = onSelectClicked
        }
    }
}
