/*
 * Stores a URI string and parses it anew on every uri read.
 */
package ru.zensabex.core.domain.model.file

import android.net.Uri

import java.io.Serializable

data class FileSelected(
    val uriPath: String,
) : Serializable {
    val uri: Uri get() = Uri.parse(uriPath)
}
