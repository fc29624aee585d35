/*
 * Shows a bottom sheet that opens fully expanded, whose hideability also decides whether it can be
 * cancelled, and that can drop the dimmed backdrop. Every setContentView overload first wraps the
 * content in the shared wrapper layout, with a top inset, and only then hands it to super. After
 * that it turns off fitting to system windows for the window and for the sheet container, so the
 * sheet can draw under the status bar. onCreate sets up the sheet behaviour once super.onCreate
 * has built the dialog.
 */
package ru.zensabex.ui.common.bottom_sheet

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.core.view.children
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.zensabex.ui.R
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.setDarkStatusBar

/**
 * Прячет статус бар за шторкой
 *
 * Это legacy код
 */
@Deprecated("Удоли вместе с BaseBottomSheet")
class AlfaBottomSheetDialogOld(
    context: Context,
    theme: Int,
    private val disableFade: Boolean,
    private val isHideable: Boolean,
) : BottomSheetDialog(context, theme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.design_bottom_sheet)?.apply {
            // Шторка сразу раскрыта и не сворачивается до минимальной высоты при драге
            val behaviour = BottomSheetBehavior.from(this)
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            behaviour.skipCollapsed = true
            behaviour.isHideable = isHideable
            // Back and outside taps can dismiss the dialog only when the sheet is hideable, so a
            // sheet that cannot be hidden also cannot be cancelled.
            setCancelable(isHideable)
            // Clears the sheet container's own background so only the wrapped content is drawn.
            setBackgroundResource(android.R.color.transparent)
        }
        if (disableFade) {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Without the dim there is no visible backdrop, so a tap outside the sheet does not
            // close it.
            setCanceledOnTouchOutside(false)
        }
        setDarkStatusBar()
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(wrapContent(layoutResId))
        // Runs after super.setContentView so that the container lookup can find the dialog's
        // layout.
        removeFitSystemWindow()
    }

    override fun setContentView(view: View) {
        super.setContentView(wrapContent(view, null))
        removeFitSystemWindow()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        super.setContentView(wrapContent(view, params))
        removeFitSystemWindow()
    }

    private fun wrapContent(layoutResId: Int): View {
        val contentView = View.inflate(context, layoutResId, null)
        return wrapContent(contentView, null)
    }

    /**
     * The caller's view goes into bottom_sheet_content inside a freshly inflated wrapper, and
     * params, when given, apply to that child only.
     */
    private fun wrapContent(contentView: View, params: ViewGroup.LayoutParams?): View {
        val container = View.inflate(context, R.layout.bottom_sheet_wrapper, null)
        val actionContainer: ViewGroup = container.findViewById(R.id.bottom_sheet_content)
        container.addTopInset()
        if (params == null) {
            actionContainer.addView(contentView)
        } else {
            actionContainer.addView(contentView, params)
        }
        return container
    }

    private fun removeFitSystemWindow() {
        window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
        // A missing container is skipped; only its direct children lose fitsSystemWindows, while
        // deeper descendants keep theirs.
        val container = findViewById<ViewGroup>(R.id.container)
        container?.let {
            container.fitsSystemWindows = false
            container.children.forEach {
                it.fitsSystemWindows = false
            }
        }
    }
}
