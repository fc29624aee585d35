/*
 * Resolves a String uri to a nullable Android Uri for a PDF.
 */
package ru.zensabex.core.domain.repository

import android.net.Uri

import java.io.IOException
import java.security.NoSuchAlgorithmException

interface FileRepository {

    @Throws(IOException::class, NoSuchAlgorithmException::class)
    suspend fun getPdfUri(uri: String): Uri?
}
