package ru.zensabex.lk.presentation.main.bottom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.utils.FragmentArgumentsDelegate

class RepeatRiskProfileBottomSheet : BaseBottomSheet() {

    /**
     * Held through FragmentArgumentsDelegate, unlike the two callbacks below.
     */
    var currentProfile: String by FragmentArgumentsDelegate()

    /**
     * These are not restored when the sheet is recreated. After that, both buttons only dismiss.
     */
    private var onKeepClicked: () -> Unit = {}
    private var onRepeatClicked: () -> Unit = {}

    @Composable
    override fun Content() {
        Column(
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            RepeatRiskProfileHeader(::dismiss)
            // Each button runs its callback before dismissing. The header's close action dismisses
            // without calling either one.
            RepeatRiskProfileContent(
                currentProfile = currentProfile,
                onKeepClicked = {
                    onKeepClicked()
                    dismiss()
                },
                onRepeatClicked = {
                    onRepeatClicked()
                    dismiss()
                },
            )
        }
    }

    companion object {

        fun newInstance(
            currentProfile: String,
            onKeepClicked: () -> Unit,
            onRepeatClicked: () -> Unit,
        ): RepeatRiskProfileBottomSheet {
            return RepeatRiskProfileBottomSheet().apply {
                this.currentProfile = currentProfile
                this.onKeepClicked = onKeepClicked
                this.onRepeatClicked = onRepeatClicked
            }
        }
    }
}
