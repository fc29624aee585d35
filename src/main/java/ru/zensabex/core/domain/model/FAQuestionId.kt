/*
 * Serializable inline Long wrapper giving FAQ ids their own type.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

@JvmInline
value class FAQuestionId(val value: Long) : Serializable
