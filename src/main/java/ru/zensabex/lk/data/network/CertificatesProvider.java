package ru.zensabex.lk.data.network;

import okhttp3.tls.HandshakeCertificates;

/**
 * Supplies the certificates the API clients trust. A Java interface, so Kotlin callers read it as
 * the property handshakeCertificates.
 */
public interface CertificatesProvider {
    HandshakeCertificates getHandshakeCertificates();
}
