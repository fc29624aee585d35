/*
 * Supplies a context and a window, and either may be null.
 */
package ru.zensabex.presentation.base.fragment_plugin

import android.content.Context
import android.view.Window

internal interface WindowProvider {

    val context: Context?
    val window: Window?
}
