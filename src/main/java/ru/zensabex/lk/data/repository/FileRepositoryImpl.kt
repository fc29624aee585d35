package ru.zensabex.lk.data.repository

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.repository.FileRepository
import ru.zensabex.core.utils.KoinKeys
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ApiFactory

/**
 * Downloads a PDF once and keeps it in the PDF file storage under the file name of its address, so
 * a second request for the same address reads the stored file.
 */
class FileRepositoryImpl(
    private val fileStorage: FileStorage =
        KoinJavaComponent.get(FileStorage::class.java, KoinKeys.PDF_FILE_STORAGE),
    private val apiFactory: ApiFactory = KoinJavaComponent.get(ApiFactory::class.java),
) : FileRepository {

    override suspend fun getPdfUri(uri: String): Uri? {
        val fileUri = Uri.parse(uri)
        fileStorage.getFile(fileUri)?.let { return it }
        val response = withContext(Dispatchers.IO) {
            apiFactory.createClient().newCall(Request.Builder().url(uri).build()).execute()
        }
        if (!response.isSuccessful) {
            response.close()
            return null
        }
        return fileStorage.saveFile(response, fileUri)
    }
}
