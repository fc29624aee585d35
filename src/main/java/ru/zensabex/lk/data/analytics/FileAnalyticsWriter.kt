/*
 * Writes analytics events as text lines into a single file under filesDir/analytics. Construction
 * deletes every earlier file whose name starts with file_prefix, then creates a new file named
 * from the prefix and the current date, so only that file remains. Each write adds its timestamped
 * line at the top, so the newest event comes first. If the file cannot be created, file stays
 * null, write does nothing and getContentUri returns null.
 */
package ru.zensabex.lk.data.analytics

import android.content.Context
import android.net.Uri
import android.util.Log
import java.io.File
import java.io.IOException
import ru.zensabex.core.Clock
import ru.zensabex.core.RealtimeClock
import ru.zensabex.core.utils.toContentUri
import ru.zensabex.lk.analytics.transports.FileStorageAnalyticsTransport

class FileAnalyticsWriter(
    filesDir: File,
    private val file_prefix: String = "events_",
    private val clock: Clock = RealtimeClock()
) : FileStorageAnalyticsTransport.AnalyticsWriter {

    private var file: File? = null
    init {
        val file = File(filesDir, "analytics")
        file.mkdir()

        file.listFiles()?.forEach {
            if (it.name.startsWith(file_prefix)) {
                it.delete()
            }
        }

        val date = clock.nowLocalDate().toString("dd_MM_yyyy")
        try {
            val f = File(file, "$file_prefix$date.txt")
            f.createNewFile()
            this.file = f
        } catch (e: IOException) {
            Log.e("FileAnalyticsWriter", "error in init", e)
        }
    }

    fun getContentUri(context: Context): Uri? {
        return this.file?.toContentUri(context)
    }

    override fun write(text: String) {
        val time = clock.nowDateTime().toString("HH:mm:ss")
        file?.appendTextToBeginning(time + ": " + text + "\n")
    }

    /**
     * Reads the whole file into memory and rewrites it with the new line first, so each write
     * takes longer as the file grows.
     */
    private fun File.appendTextToBeginning(newText: String) {
        val existingText = this.readText()
        this.writeText(newText)
        this.appendText(existingText)
    }

}
