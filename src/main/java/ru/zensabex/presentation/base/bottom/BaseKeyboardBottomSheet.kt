package ru.zensabex.presentation.base.bottom

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager

/**
 * A bottom sheet with text input: its window resizes for the soft keyboard, so the focused field
 * and the buttons under it stay above the keyboard.
 */
abstract class BaseKeyboardBottomSheet : BaseBottomSheet() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also {
            it.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
}
