/*
 * Loads the native recognition library and builds an engine from the first file in the assets
 * "data" folder. It then limits the enabled document types to the passport mask and spawns one
 * session. Camera frames and photo bytes are fed into that session. loadEngine must run first:
 * until it does, session is null and both tryGetResult methods return null.
 */
package ru.zensabex.passport_scanner.camera

import android.content.res.AssetManager
import android.hardware.Camera
import biz.garretec.smartid.swig.ImageOrientation
import biz.garretec.smartid.swig.RecognitionEngine
import biz.garretec.smartid.swig.RecognitionResult
import biz.garretec.smartid.swig.RecognitionSession
import biz.garretec.smartid.swig.SessionSettings
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

class ScannerManager(private val assets: AssetManager) {

    private var engine: RecognitionEngine? = null
    private var sessionSettings: SessionSettings? = null
    private var session: RecognitionSession? = null

    @Throws(IOException::class)
    fun loadEngine(): ArrayList<String> {
        System.loadLibrary("jniSmartIdEngine")

        val bundle = loadBundle(assets)
        engine = RecognitionEngine(bundle)
        sessionSettings = engine?.CreateSessionSettings()
        val docFilter = arrayListOf(
            "rus.passport.*",
        )

        sessionSettings?.also { settings ->
            settings.RemoveEnabledDocumentTypes("*")
            docFilter.forEach { settings.AddEnabledDocumentTypes(it) }
        }
        startEngine()

        return docFilter
    }

    @Throws(IOException::class)
    private fun loadBundle(assets: AssetManager): ByteArray {
        val filesInDataFolder = assets.list("data")

        when {
            filesInDataFolder.isNullOrEmpty() -> error("bundle fail")
            else -> {
                val fileDirName = filesInDataFolder[0]
                val inputStream = assets.open("data" + File.separator + fileDirName)
                val byteBuffer = ByteArrayOutputStream()
                val bufferSize = 65535
                val buffer = ByteArray(bufferSize)
                var len = inputStream.read(buffer)
                while (len != -1) {
                    byteBuffer.write(buffer, 0, len)
                    len = inputStream.read(buffer)
                }
                inputStream.close()
                return byteBuffer.toByteArray()
            }
        }
    }

    /**
     * The timeout option must be set before SpawnSession, which takes these settings. If engine is
     * null, session stays null.
     */
    private fun startEngine() {
        sessionSettings?.SetOption("common.sessionTimeout", "5.0")
        session = engine?.SpawnSession(sessionSettings)
    }

    /**
     * Width and height come straight from the preview size, and the orientation is fixed to
     * Portrait. The result is null when there is no session.
     */
    fun tryGetResultFromCamera(data: ByteArray, size: Camera.Size): RecognitionResult? {
        return session?.ProcessYUVSnapshot(data, size.width, size.height, ImageOrientation.Portrait)
    }

    fun tryGetResultFromPhoto(data: ByteArray): RecognitionResult? {
        return session?.ProcessImageData(data)
    }

    fun destroy() {
        engine?.delete()
    }
}
