@file:JvmName("AnalyticsTransportKt")

package ru.zensabex.data.analytics.transport

import android.os.Bundle

/**
 * One key=value per line; a null value prints as the text null.
 */
fun Map<String, String?>.logString(prefix: String = ""): String {
    return this.toList().joinToString("\n") { "$prefix${it.first}=${it.second}" }
}

fun Map<String, String>.toBundle(): Bundle {
    val bundle = Bundle()
    entries.forEach {
        bundle.putString(it.key, it.value)
    }
    return bundle
}
