/*
 * Shows a bottom sheet with a title, a text paragraph and an editable text area seeded from
 * editText, and passes the outcome to callbacks supplied by the caller. newInstance fills plain
 * fields, Content keeps the edited text in remembered Compose state, and either the buttons or
 * onDismiss report the result. Apply passes the current text to onActionClick. Cancel and every
 * other dismissal end in onCancelClick, and the invokeCancel flag keeps each close from reporting
 * twice.
 */
package ru.zensabex.appdev

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.zensabex.presentation.base.bottom.BaseBottomSheet
import ru.zensabex.ui.common.bottom_sheet.headers.HeaderPrimary
import ru.zensabex.ui.compose.components.buttons.ButtonParams
import ru.zensabex.ui.compose.components.buttons.ButtonType
import ru.zensabex.ui.compose.components.buttons.HorizontalButtonBlock
import ru.zensabex.ui.compose.components.input.TextArea
import ru.zensabex.ui.compose.components.text.Paragraph
import ru.zensabex.ui.compose.utils.Styles

class SelectTextBottomSheet : BaseBottomSheet() {

    /**
     * These defaults stay in place unless newInstance sets them, so a recreated sheet holds these
     * empty values until onViewCreated dismisses it.
     */
    private var title: String = ""
    private var content: String = ""
    private var editText: String = ""
    private var onActionClick: (String) -> Unit = {}
    private var onCancelClick: () -> Unit = {}

    /**
     * Stays true until a button handles the close itself, and while it is true onDismiss treats
     * the dismissal as a cancel.
     */
    private var invokeCancel = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Callbacks passed to newInstance() are not kept across recreation, so a restored sheet closes itself.
            dismiss()
        }
    }

    @Composable
    override fun Content() {
        // remember keeps typed text across recompositions, and editText only supplies the starting
        // value.
        val state = remember { mutableStateOf(editText) }
        Column {
            HeaderPrimary(
                title = title,
                onCloseClick = this@SelectTextBottomSheet::dismiss
            )
            Paragraph(
                style = Styles.bodySmall,
                text = content
            )

            //Input
            Column(modifier = Modifier
              .weight(1f)
              .verticalScroll(rememberScrollState())
            ) {
                TextArea(
                    value = state.value,
                    onInputChange = {
                        state.value = it
                    }
                )
            }

            // Both handlers clear invokeCancel before dismiss(), so the onDismiss that follows
            // does not call onCancelClick again. Cancel yields exactly one onCancelClick call, and
            // Apply yields onActionClick with no cancel call.
            HorizontalButtonBlock(
                secondaryButton = ButtonParams(
                    type = ButtonType.SURFACE_PRIMARY,
                    text = "Отмена"
                ),
                onSecondaryButtonClick = {
                    onCancelClick.invoke()
                    invokeCancel = false
                    dismiss()
                },
                button = ButtonParams(
                    type = ButtonType.RED_WHITE,
                    text = "Применить"
                ),
                onButtonClick = {
                    onActionClick.invoke(state.value)
                    invokeCancel = false
                    dismiss()
                }
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // This is reached after the header close button or any dismissal not made by the two
        // buttons, so the caller still learns that the sheet was cancelled.
        if (invokeCancel) {
            onCancelClick.invoke()
        }
        super.onDismiss(dialog)
    }

    companion object {
        /**
         * Values go into plain fields rather than arguments, so a restored sheet closes itself.
         */
        fun newInstance(
            title: String,
            content: String,
            editText: String,
            onActionClick: (String) -> Unit,
            onCancelClick: () -> Unit
        ): SelectTextBottomSheet {
            val fragment = SelectTextBottomSheet()
            fragment.title = title
            fragment.content = content
            fragment.editText = editText
            fragment.onActionClick = onActionClick
            fragment.onCancelClick = onCancelClick
            return fragment
        }
    }

}
