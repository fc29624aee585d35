package ru.zensabex.ui.utils

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService

/** Closes the soft keyboard opened for the focused view (or the window) of this activity. */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window?.decorView ?: View(this)
    getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(view.windowToken, 0)
}
