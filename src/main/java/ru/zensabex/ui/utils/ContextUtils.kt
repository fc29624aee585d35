/*
 * Extension helpers that open other apps through implicit intents for browsing, files, images,
 * dialing, email, calendar, messengers and the store, or through share choosers. Most wrap
 * startActivity in try and log failures such as a missing handler, and some also pass the
 * exception to onError. The helpers that are not wrapped (shareText, shareFile, openCalendar and
 * copyToClipboard's caller side) let exceptions reach the caller. Separate helpers check
 * notification settings and whether a package is installed.
 */
package ru.zensabex.ui.utils

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ShareCompat
import java.net.URLEncoder
import org.joda.time.LocalDateTime
import ru.zensabex.ui.R

private const val whatsAppPackage = "com.whatsapp"

fun Context.openBrowser(uri: Uri) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = uri
        })
    } catch (e: Exception) {
        Log.e("Context", "openBrowser with url $uri", e)
    }
}

fun Context.openBrowser(url: String) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    } catch (e: Exception) {
        Log.e("Context", "openBrowser with url $url", e)
    }
}

fun Context.openFile(uri: Uri) = try {
    startActivity(Intent(Intent.ACTION_VIEW).apply {
        // NEW_TASK lets this start from a non-activity context, and a null type leaves resolution
        // to the URI alone.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        setDataAndType(uri, null)
    })
    true
} catch (e: Exception) {
    Log.e("Context", "openFile with uri $uri", e)
}

fun Context.shareText(text: String, chooserTitle: String? = null) {
    // Not wrapped in try, so an exception from startActivity reaches the caller.
    startActivity(Intent.createChooser(Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }, chooserTitle))
}

fun Context.shareFile(uri: Uri, mimeType: String) {
    startActivity(Intent.createChooser(Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        type = mimeType
    }, null))
}

/**
 * A null clipboard service makes this a no-op.
 */
fun Context.copyToClipboard(label: String, text: String) {
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.setPrimaryClip(
        ClipData.newPlainText(label, text)
    )
}

fun Activity.sharePdf(uri: Uri) {
    try {
        startActivity(
            ShareCompat.IntentBuilder(this)
                .setStream(uri)
                .setType("application/pdf")
                .setChooserTitle(getString(R.string.share))
                .intent
                .apply {
                    // The URI goes both into EXTRA_STREAM via ShareCompat and into data, with read
                    // permission granted to the receiving app.
                    setData(uri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                })
    } catch (e: Exception) {
        Log.e("Context", "Can't sharePdf with uri $uri", e)
    }
}

fun Context.openImage(uri: Uri) {
    try {
        startActivity(Intent().run {
            action = Intent.ACTION_VIEW
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            setDataAndType(uri, "image/*")
        })
    } catch (e: Exception) {
        Log.e("Context", "Can't openImage with uri $uri", e)
    }
}

fun Context.openPhone(phone: String) {
    try {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$phone")
        startActivity(intent)
    } catch (e: Exception) {
        Log.e("Context", "Can't openPhone with phone $phone", e)
    }
}

fun Context.openEmail(email: String, onError: (Throwable) -> Unit) {
    try {
        val send = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$email")
        }
        startActivity(send)
    } catch (e: Exception) {
        // onError runs before logging, and it gets the exception when no app handles the mailto
        // URI.
        onError(e)
        Log.e("Context", "Can't openEmail with email $email", e)
    }
}

fun Context.areNotificationsEnabled(): Boolean {
    // From API 26 on, notifications count as enabled only if the app is enabled and no channel has
    // IMPORTANCE_NONE. An empty channel list passes. Earlier versions use the compat check alone.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        NotificationManagerCompat.from(this).areNotificationsEnabled()
    } else {
        with(getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            areNotificationsEnabled() &&
                    notificationChannels.all { it.importance != NotificationManager.IMPORTANCE_NONE }
        }
    }
}

fun Context.openUri(uri: Uri) {
    try {
        // The extension is read from the URI text, so a URI with no known extension gives a null
        // MIME type and the intent carries data only.
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        val newIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(newIntent)
    } catch (e: Exception) {
        Log.e("Context", "Can't newIntent with url $uri", e)
    }
}

fun Context.openCalendar(
    startDate: LocalDateTime,
    endDate: LocalDateTime,
    title: String,
    description: String
) {
    // Joda's toDate reads the local date-time in the default time zone, and time is epoch
    // milliseconds.
    val startTime = startDate.toDate()?.time
    val endTime = endDate.toDate()?.time

    startActivity(
        Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
    )
}

fun Context.safeOpenCalendar(startDate: LocalDateTime,
                             endDate: LocalDateTime, title: String,
                             description: String) {
    // Wraps the unguarded openCalendar so that a missing calendar app is logged instead of thrown.
    try {openCalendar(startDate, endDate, title, description)} catch (e: Exception) {
        Log.e("Context", "Can't openCalendar", e)
    }
}

fun Context.isWhatsAppAvailable() = isPackageExisted(whatsAppPackage)

fun Context.openWhatsApp(number: String, message: String = "", onError: (Throwable) -> Unit) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW).apply {
            // Only the message is URL-encoded, and the number goes in as given. setPackage limits
            // the intent to the WhatsApp app, so if that app is absent startActivity throws and
            // onError is called.
            val url = "https://api.whatsapp.com/send?phone=$number&text=${URLEncoder.encode(message, "UTF-8")}"
            setPackage(whatsAppPackage)
            data = Uri.parse(url)
        })
    } catch (e: Throwable) {
        onError(e)
        Log.e("Context", "Can't open whatsApp with number $number", e)
    }
}

fun Context.openTelegram(userName: String, onError: (Throwable) -> Unit) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/$userName")))
    } catch (e: Throwable) {
        onError(e)
        Log.e("Context", "Can't open telegram with number $userName", e)
    }
}

/**
 * Scans installed applications with flags 0 and returns on the first matching package name. It
 * returns false if the package manager is null or nothing matches.
 */
fun Context.isPackageExisted(targetPackage: String): Boolean {
    packageManager?.getInstalledApplications(0)?.forEach {
        if (it.packageName == targetPackage) {
            return true
        }
    }

    return false
}

fun Context.navigateToGoogleStore() {
    try {
        val intent =
            Intent(Intent.ACTION_VIEW).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                data = Uri.parse("market://details?id=ru.zensabex.lk")
                // Pins the market URI to one store package. If that app is missing, the exception
                // is logged.
                setPackage("com.android.vending")
            }
        startActivity(intent)
    } catch (e: Exception) {
        Log.e("navigateToGoogleStore", "got error", e)
    }
}
