/*
 * Typed wrapper for the gateway token string taken from PaymentData.
 */
package ru.zensabex.lk.application.google_pay

import java.io.Serializable
import kotlin.jvm.JvmInline

@JvmInline
value class GooglePayToken(val token: String) : Serializable
