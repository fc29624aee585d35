/*
 * Shows a centred progress spinner in a dialog whose window background is transparent. The user
 * cannot dismiss it, so it stays until code closes it.
 */
package ru.zensabex.presentation.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

/**
 * A modal, non-cancellable spinner shown while a screen waits for a request.
 */
class ProgressDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before onCreateDialog runs, so the back button does not close the
        // dialog.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val content = FrameLayout(context).apply {
            addView(
                ProgressBar(context),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
            )
        }
        return Dialog(context).apply {
            setContentView(content)
            // Taps outside the spinner do not close it either.
            setCanceledOnTouchOutside(false)
            // Removes the default window background, so only the spinner is visible.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {
        fun newInstance() = ProgressDialog()
    }
}
