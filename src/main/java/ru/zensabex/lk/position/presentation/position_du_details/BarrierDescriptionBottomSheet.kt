package ru.zensabex.lk.position.presentation.position_du_details

import androidx.compose.runtime.Composable
import ru.zensabex.lk.position.presentation.position_du_details.views.structural_note_info.BarrierDescription
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class BarrierDescriptionBottomSheet : BaseBottomSheet() {

    /**
     * Held in the fragment arguments through FragmentArgumentsDelegate rather than a plain field.
     */
    var descriptions: List<BarrierDescription> by FragmentArgumentsDelegate()

    @Composable
    override fun Content() {
        // Closing the description dismisses the whole sheet.
        BarrierDescription(
            data = descriptions,
            onClose = ::dismiss
        )
    }

    companion object {
        /**
         * Sets descriptions before the sheet is shown.
         */
        fun newInstance(descriptions: List<BarrierDescription>) = BarrierDescriptionBottomSheet().apply {
            this.descriptions = descriptions
        }
    }
}
