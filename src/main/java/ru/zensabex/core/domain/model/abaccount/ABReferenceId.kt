/*
 * Inline wrapper over a reference string; unlike the account number, it is not Serializable.
 */
package ru.zensabex.core.domain.model.abaccount

@JvmInline
value class ABReferenceId(val value: String)
