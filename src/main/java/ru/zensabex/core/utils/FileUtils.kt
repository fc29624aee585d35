/*
 * Converts between files and URIs and reads file details. File paths become content URIs through a
 * FileProvider, and content URIs are queried through a ContentResolver for their display name and
 * size. copyFile copies bytes between two files over NIO channels.
 */
@file:JvmName("FileUtils")

package ru.zensabex.core.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

import androidx.core.content.FileProvider

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import ru.zensabex.core.domain.model.file.FileSelected

/**
 * Extensions of creating a file URI from a [File] and getting a file name from a content URI
 */

fun File.toContentUri(context: Context): Uri {
    // The authority is fixed, so it must match the app's declared FileProvider, and the file must
    // lie under its configured paths or getUriForFile throws.
    return FileProvider.getUriForFile(context, "ru.zensabex.lk.fileprovider", this)
}

/**
 * Any scheme other than content, including a null scheme, has its path wrapped as a File and
 * converted; content URIs are returned as they are.
 */
fun Uri.toAppContentUri(context: Context): Uri =
        if (scheme != ContentResolver.SCHEME_CONTENT) {
            File(path ?: "").toContentUri(context)
        } else {
            this
        }

fun Uri.getFileName(context: Context): String? =
        getFileName(context.contentResolver)

fun Uri.getFileName(resolver: ContentResolver): String? {
    return if (scheme == ContentResolver.SCHEME_FILE) {
        lastPathSegment
    } else {
        // Reads DISPLAY_NAME from the first row; a null cursor or no rows gives null, and use
        // closes the cursor.
        resolver.query(this, null, null, null, null, null)?.use {
            val columnIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (it.moveToFirst()) {
                it.getString(columnIndex)
            } else {
                null
            }
        }
    }
}

fun Uri.getFileSize(context: Context): Long =
        getFileSize(context.contentResolver)

/**
 * Sums getFileSize over each item's uri; an empty list gives 0.
 */
fun List<FileSelected>.getFilesSize(context: Context): Long =
        sumOf {
            it.uri.getFileSize(context)
        }

/**
 * Returns -1 when the query yields no cursor or no rows.
 */
fun Uri.getFileSize(resolver: ContentResolver): Long =
        resolver.query(this, null, null, null, null)?.use {
            val columnIndex = it.getColumnIndex(OpenableColumns.SIZE)
            if (it.moveToFirst()) {
                it.getLong(columnIndex)
            } else {
                null
            }
        } ?: -1L

@Throws(IOException::class, FileNotFoundException::class)
fun copyFile(from: File, to: File) {
    // FileOutputStream truncates the destination, and both channels are closed by use, the inner
    // one first.
    FileInputStream(from).channel.use { src -> FileOutputStream(to).channel.use { dest -> src.transferTo(0, src.size(), dest) } }
}
