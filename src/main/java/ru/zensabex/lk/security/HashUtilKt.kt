package ru.zensabex.lk.security

/**
 * The algorithm name passed to MessageDigest. Every Java platform must support SHA-256.
 */
internal const val SHA_256 = "SHA-256"
