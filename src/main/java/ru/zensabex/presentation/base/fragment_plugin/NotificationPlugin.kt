/*
 * Shows Notification messages as a top snackbar on the window of a fragment, dialog fragment or
 * activity. Each public constructor wraps its host in the matching WindowProvider.
 * showNotification picks a MessageType from the notification subtype, resolves the text with the
 * provider's context, and hands it to showMessage on the provider's window. If the context or the
 * window is gone, nothing is shown.
 */
package ru.zensabex.presentation.base.fragment_plugin

import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.androidadvance.topsnackbar.TSnackbar
import ru.zensabex.presentation.R
import ru.zensabex.presentation.base.Notification
import ru.zensabex.ui.common.getString
import ru.zensabex.ui.utils.getColor

class NotificationPlugin private constructor(
    private val windowProvider: WindowProvider
) {

    constructor(fragment: Fragment) : this(FragmentWindowProvider(fragment))

    constructor(fragment: DialogFragment) : this(DialogFragmentWindowProvider(fragment))

    constructor(activity: AppCompatActivity) : this(ActivityWindowProvider(activity))

    fun showNotification(notification: Notification) {
        val type = when (notification) {
            is Notification.ShowSuccessMessage -> MessageType.SUCCESS
            is Notification.ShowErrorMessage -> MessageType.ERROR
            is Notification.ShowInfoMessage -> MessageType.INFO
        }

        // Returns early if the context is null, before any window lookup.
        val message = notification.message.getString(windowProvider.context ?: return)
        windowProvider.window?.showMessage(message, type, notification.duration)
    }

    private fun Window.showMessage(text: String, type: MessageType, duration: Int?) {
        // Anchors to the window's content view; does nothing if that view is absent.
        val view = decorView.findViewById<View?>(android.R.id.content) ?: return
        TSnackbar
            .make(view, text, duration ?: 0)
            .setTextAppearance(R.style.Text_Paragraph2)
            .setBackColor(view.getColor(type.backColor))
            .setTextColor(view.getColor(type.textColor))
            .also { it.show() }
    }
}
