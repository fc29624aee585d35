package ru.zensabex.lk.domain.model.auth

/**
 * What the login screen lets the user sign in with: phone or login (ALL_TYPES), login alone
 * (LOGIN_ONLY), or a phone the screen already knows and keeps hidden (HIDDEN_PHONE).
 */
enum class LoginScreenInputType {
    ALL_TYPES,
    LOGIN_ONLY,
    HIDDEN_PHONE;

    val isLoginOnly: Boolean get() = this == LOGIN_ONLY

    val isHiddenPhone: Boolean get() = this == HIDDEN_PHONE
}
