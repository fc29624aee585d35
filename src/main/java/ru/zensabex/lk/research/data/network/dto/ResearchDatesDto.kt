/*
 * True only when the status equals "available", ignoring case; null gives false.
 */
package ru.zensabex.lk.research.data.network.dto

internal fun String?.convertStatus() = this?.lowercase() == "available"
