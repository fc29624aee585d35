package ru.zensabex.lk.application.push

import android.net.Uri
import android.os.Bundle

/**
 * Null when the key is missing or its value is not a string. The URI is parsed without validation.
 */
internal fun Bundle.getUri(key: String): Uri? {
    return this.getString(key)?.let { Uri.parse(it) }
}
