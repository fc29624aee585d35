@file:JvmName("ProductMoneyHistoryKt")

package ru.zensabex.core.domain.model.product

/**
 * A null history counts as empty.
 */
fun ProductMoneyHistory?.isNotEmpty(): Boolean = this != null && this.items.isNotEmpty()
