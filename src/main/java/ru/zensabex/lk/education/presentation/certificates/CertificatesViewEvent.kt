/*
 * Events the certificates sheet handles; OpenPdf carries the uri it opens.
 */
package ru.zensabex.lk.education.presentation.certificates

import android.net.Uri

sealed class CertificatesViewEvent {

    class OpenPdf(val uri: Uri) : CertificatesViewEvent()
}
