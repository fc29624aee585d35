/*
 * Gives a fragment's context and its host activity's window through a weak reference; both are
 * null once collected or when detached.
 */
package ru.zensabex.presentation.base.fragment_plugin

import android.content.Context
import android.view.Window
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

internal class FragmentWindowProvider(fragment: Fragment) : WindowProvider {

    private val wr = WeakReference(fragment)

    override val context: Context? get() = wr.get()?.context
    override val window: Window? get() = wr.get()?.activity?.window
}
