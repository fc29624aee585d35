/*
 * Shows and hides one progress dialog on a fragment manager held through a weak reference. toggle
 * is the entry point: it ignores a request that matches the current state, and otherwise shows or
 * hides the dialog. Visibility means only that a dialog reference is held, not what the dialog
 * itself reports. The host calls onDestroyView to dismiss a dialog that is still up.
 */
package ru.zensabex.presentation.base.fragment_plugin

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.lang.ref.WeakReference
import ru.zensabex.presentation.utils.ProgressDialog

class ProgressDialogPlugin {

    private var mProgressDialog: ProgressDialog? = null
    private val fmRef: WeakReference<FragmentManager>

    constructor(fragment: Fragment) : this(fragment.childFragmentManager)
    constructor(activity: AppCompatActivity) : this(activity.supportFragmentManager)
    constructor(fm: FragmentManager) {
        fmRef = WeakReference(fm)
    }

    val isVisible: Boolean
        get() = mProgressDialog != null


    fun toggle(isVisible: Boolean) {
        if (isVisible == this.isVisible) return
        if (isVisible) {
            show()
        } else {
            hide()
        }
    }

    private fun show() {
        // If the manager has been collected, nothing is shown and isVisible stays false.
        val manager = fmRef.get() ?: return
        mProgressDialog?.dismiss()
        ProgressDialog.newInstance().apply {
            show(manager, "progress_dialog")
            mProgressDialog = this
        }
    }

    private fun hide() {
        // also from onDestroyView, when the fragment's manager is already stopped
        mProgressDialog?.dismissAllowingStateLoss()
        // Clearing the reference is what makes isVisible false, so a later toggle(true) can show
        // the dialog again.
        mProgressDialog = null
    }

    fun onDestroyView() {
        toggle(false)
    }
}
