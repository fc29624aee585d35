/*
 * Builds the TLS trust set for OkHttp from two certificates bundled as raw resources, plus the
 * platform's trusted authorities. Servers signed by either the bundled certificates or the system
 * authorities are accepted.
 */
package ru.zensabex.lk.data.network

import android.content.Context
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.decodeCertificatePem
import ru.zensabex.lk.R

class RawFileCertificatesProvider(
    private val context: Context
) : CertificatesProvider {

    override fun getHandshakeCertificates(): HandshakeCertificates =
        HandshakeCertificates.Builder()
            .addCertFromRaw(R.raw.cert_2022)
            .addCertFromRaw(R.raw.cert_vtb_2022)
            .addPlatformTrustedCertificates()
            .build()

    /**
     * Reads the whole PEM text and decodes it into a trusted certificate. The reader is closed by
     * use even when decoding throws on bad PEM.
     */
    private fun HandshakeCertificates.Builder.addCertFromRaw(resourceId: Int): HandshakeCertificates.Builder {
        context.resources.openRawResource(resourceId).bufferedReader().use { reader ->
            return addTrustedCertificate(reader.readText().decodeCertificatePem())
        }
    }
}
