package ru.zensabex.lk.domain.model.auth

/**
 * The kind of client a registration JWT is issued for. Only a TRUSTED client is trusted.
 */
enum class ClientIdType(val isTrusted: Boolean) {
    TRUSTED(true),
    UNTRUSTED(false),
    RESTRICTED(false),
    AUTH(false),
}
