package ru.zensabex.lk.security

/**
 * Create and delete use the same name, so recovery removes exactly the file it then reopens.
 */
internal const val FILE_NAME = "auth_secret"
