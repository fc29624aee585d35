/*
 * Download states: a percentage in progress, finished with a content URI, or failed.
 */
package ru.zensabex.data.file_storage

import android.net.Uri

import java.io.Serializable

sealed class FileProgress : Serializable {
    val isLoaded get() = this is Loaded

    /**
     * Keeping the URI as a String keeps the state Serializable.
     */
    class Loaded(private val contentUri: String) : FileProgress() {
        constructor(uri: Uri) : this(uri.toString())
        val uri: Uri get() = Uri.parse(contentUri)
    }

    class Progress(val progress: Int) : FileProgress()
    class Error(val ex: Throwable) : FileProgress()
}
