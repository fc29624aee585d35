/*
 * Returns the last four-digit number in an OTP message, or null if none.
 */
package ru.zensabex.lk.domain.utils

fun String.extractCodeFromMessage() = "\\d+".toRegex()
    .findAll(this)
    .flatMap { it.groupValues.asSequence() }
    .lastOrNull { it.length == 4 }
