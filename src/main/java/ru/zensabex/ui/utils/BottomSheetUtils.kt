/*
 * On Android 11 and later, pads the view's bottom so content sits above the keyboard; on earlier
 * versions, sets adjust-resize on the dialog window. Returns the view for chaining.
 */
package ru.zensabex.ui.utils

import android.os.Build
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.max

/** Replacement [SOFT_INPUT_ADJUST_RESIZE] for android 11 (sdk 30) */
fun View.setSoftInputAdjustResize(fragment: BottomSheetDialogFragment): View {
    val window = fragment.requireDialog().window
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ViewCompat.setOnApplyWindowInsetsListener(window!!.decorView) { _, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val navBarstInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // The padding is the IME inset minus the navigation bar inset, never below 0; e.g. 900
            // and 120 give 780, and a hidden keyboard gives 0.
            this.setPadding(0, 0, 0, max(0, imeInsets.bottom - navBarstInsets.bottom))
            insets
        }
    } else {
        window?.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }
    return this
}
