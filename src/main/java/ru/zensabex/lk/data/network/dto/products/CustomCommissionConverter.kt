/*
 * Maps nullable commission fields from network DTOs to domain values.
 */
package ru.zensabex.lk.data.network.dto.products

import ru.zensabex.core.domain.model.CustomCommission
import ru.zensabex.core.domain.model.product.EnlargedType

internal fun convertCustomCommission(commission: String?, description: String?): CustomCommission? =
    commission?.takeIf { it.isNotEmpty() }?.let { CustomCommission(it, description) }

/**
 * Elvis binds tighter than &&, so this is true only when type.isDu and the flag is false or null.
 */
internal fun convertHasCommission(
    removeAcquiringCommission: Boolean?,
    type: EnlargedType
): Boolean = type.isDu && removeAcquiringCommission?.not() ?: true
