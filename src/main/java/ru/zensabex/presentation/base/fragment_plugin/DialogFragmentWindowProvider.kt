/*
 * Gives a dialog fragment's context and its own dialog's window through a weak reference; both are
 * null once collected or while no dialog exists.
 */
package ru.zensabex.presentation.base.fragment_plugin

import android.content.Context
import android.view.Window
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

internal class DialogFragmentWindowProvider(fragment: DialogFragment) : WindowProvider {

    private val wr = WeakReference(fragment)

    override val context: Context? get() = wr.get()?.context
    override val window: Window? get() = wr.get()?.dialog?.window
}
