/*
 * Fragment-level helpers for setting arguments and launching outside screens: the browser, phone,
 * mail, messengers, the store page, notification settings and bank apps. Most of them delegate to
 * Context or Activity extensions, and they do nothing when the fragment is detached.
 */
package ru.zensabex.ui.utils

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.core.utils.takeNotBlank

fun <T : Fragment> T.args(builder: Bundle.() -> Unit): T {
    // The builder runs only when the fragment has no arguments yet. An existing Bundle is kept as
    // it is.
    val args = arguments ?: Bundle().also(builder)
    arguments = args
    return this
}

fun Fragment.hideKeyboard() = activity?.hideKeyboard()

fun Fragment.openBrowser(url: String) = context?.openBrowser(url)

fun Fragment.openPhone(phone: String) = context?.openPhone(phone)

fun Fragment.openEmail(email: String, onError: ((Throwable) -> Unit)) = context?.openEmail(email, onError)

/**
 * An empty string is passed as the message text.
 */
fun Fragment.openWhatsApp(phone: String, onError: ((Throwable) -> Unit) = {}) = context?.openWhatsApp(phone, "", onError)

fun Fragment.openTelegram(userName: String, onError: ((Throwable) -> Unit) = {}) = context?.openTelegram(userName, onError)

fun Fragment.openUri(uri: Uri) = context?.openUri(uri)

fun Fragment.openFile(uri: Uri) = context?.openFile(uri)

fun Fragment.goToGoogle() {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // This opens the store page for the fixed package id, and only in the store app named by
        // setPackage.
        data = Uri.parse("market://details?id=ru.zensabex.lk")
        setPackage("com.android.vending")
    }

    startActivity(intent)
}

fun Fragment.navigateOnSystemPushes() {
    val intent = Intent()
    // The double-bang throws if the fragment isn't attached to an activity.
    val pkg = this.activity!!.baseContext.packageName
    // From API 26 the public settings action and extra are used. Older versions get the action as
    // a raw string, plus package-name and uid extras.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg)
    } else {
        intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
        intent.putExtra("app_package", pkg)
        intent.putExtra("app_uid", this.activity!!.baseContext.applicationInfo.uid)
    }
    startActivity(intent)
}

fun Fragment.showBankApp(
    uri: Uri,
    app: SbpApp,
    onError: (Throwable) -> Unit,
) {
    val uriWithScheme = uri.buildUpon().scheme(app.schema.takeNotBlank() ?: uri.scheme).build()

    // setPackage limits the intent to that bank app, so a missing app ends up in onError.
    runCatching {
        val intent = Intent(Intent.ACTION_VIEW, uriWithScheme)
        intent.setPackage(app.packageName)
        startActivity(intent)
    }.onFailure(onError)
}
