/*
 * Wraps a fund document's numeric id in a distinct serializable type.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

import kotlin.jvm.JvmInline

@JvmInline
value class FundDocumentId(val value: Long) : Serializable
