/*
 * Returns the current process name. From Android P it uses the public API, on older versions it
 * uses reflection on ActivityThread, and it returns "error" if that fails.
 */
package ru.zensabex.lk.util

import android.app.Application
import android.os.Build

fun getProcessStrName(): String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    Application.getProcessName()
} else {
    kotlin.runCatching {
        Class.forName("android.app.ActivityThread").run {
            getDeclaredMethod("currentProcessName").invoke(null)
                ?.toString() ?: ""
        }
    }.getOrDefault("error")
}
