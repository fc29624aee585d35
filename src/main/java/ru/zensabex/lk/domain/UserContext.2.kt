package ru.zensabex.lk.domain

import ru.zensabex.core.auth.Credentials

/**
 * In-memory only and never persisted, so both start as true on each launch.
 */
internal var storageIsAutonotificationEnabled = true
internal var storageIsPushPermissionRequestNeeded = true
fun UserContext.getCredentials(password: String): Credentials? {
    val phone = phone
    val login = login
    // When both are set, phone wins over login. The result is null only when neither is set.
    return when {
        phone != null   -> Credentials.ByPhone(phone, password)
        login != null   -> Credentials.ByLogin(login, password)
        else -> null
    }
}
