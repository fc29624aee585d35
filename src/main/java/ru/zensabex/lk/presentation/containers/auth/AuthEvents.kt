package ru.zensabex.lk.presentation.containers.auth

/**
 * Sealed, so a when over these events must handle every subtype.
 */
internal sealed class AuthEvents {

    /**
     * Нужно показать экран входа в приложение.
     */
    object ShowLogin : AuthEvents()

    class ShowUpdate(
        val immediately: Boolean,
    ) : AuthEvents()
}
