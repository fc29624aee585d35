/*
 * Typed Long operation id; the inline class avoids boxing where possible.
 */
package ru.zensabex.lk.history.domain.model

import java.io.Serializable

@JvmInline
value class OperationId(val value: Long) : Serializable
