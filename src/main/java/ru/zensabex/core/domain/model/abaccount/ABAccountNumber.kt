/*
 * Wraps the account number string in a serializable inline value type.
 */
package ru.zensabex.core.domain.model.abaccount

import java.io.Serializable

@JvmInline
value class ABAccountNumber(val value: String) : Serializable
