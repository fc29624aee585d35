package ru.zensabex.lk.presentation.details.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class FullBlockWarningBottomSheet : BaseBottomSheet() {

    private var isSell by FragmentArgumentsDelegate<Boolean>()
    private var returnButtonText by FragmentArgumentsDelegate<String?>()
    /**
     * Held as a plain field, not in fragment arguments like the other two; a no-op until
     * newInstance sets it.
     */
    private var onContinueClicked: (() -> Unit) = {}

    @Composable
    override fun Content() {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FullBlockWarningHeader(
                isSell = isSell,
                onCloseClicked = { dismiss() },
            )
            // Continue first dismisses the sheet and then runs the caller's action; close only
            // dismisses.
            FullBlockWarningContent(
                isSell = isSell,
                returnButtonText = returnButtonText,
                onCloseClicked = {
                    dismiss()
                },
                onContinueClicked = {
                    dismiss()
                    onContinueClicked.invoke()
                },
            )
        }
    }

    companion object {

        /**
         * returnButtonText defaults to null when the caller gives none.
         */
        fun newInstance(
            isSell: Boolean,
            returnButtonText: String? = null,
            onContinueClicked: (() -> Unit),
        ) = FullBlockWarningBottomSheet().apply {
            this.isSell = isSell
            this.returnButtonText = returnButtonText
            this.onContinueClicked = onContinueClicked
        }
    }
}
