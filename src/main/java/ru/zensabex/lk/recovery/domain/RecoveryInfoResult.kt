/*
 * Holds the recovery output: the login and a phone string that is already masked.
 */
package ru.zensabex.lk.recovery.domain

import java.io.Serializable

data class RecoveryInfoResult(val login: String, val maskedPhone: String) : Serializable
