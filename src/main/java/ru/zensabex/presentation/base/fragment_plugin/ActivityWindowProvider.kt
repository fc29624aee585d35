/*
 * Gives an activity's context and window through a weak reference, so both become null once the
 * activity is garbage collected.
 */
package ru.zensabex.presentation.base.fragment_plugin

import android.app.Activity
import android.content.Context
import android.view.Window
import java.lang.ref.WeakReference

internal class ActivityWindowProvider(activity: Activity) : WindowProvider {

    private val wr = WeakReference(activity)

    override val context: Context? get() = wr.get()
    override val window: Window? get() = wr.get()?.window
}
