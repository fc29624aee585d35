/*
 * Implementers supply raw block-status strings, and convertBlockedTypes turns them into
 * BlockedType values; a null list gives an empty result.
 */
package ru.zensabex.core.domain.model.portfolio

interface BlockedProduct {
    val isBlocked: List<String>?

    fun convertBlockedTypes(): List<BlockedType> = isBlocked?.mapNotNull { it.toBlockedTypes() } ?: emptyList()

    /**
     * Uppercases first, so "part_blocked" becomes PART_BLOCKED; null or unknown text gives null,
     * and mapNotNull drops it.
     */
    private fun String?.toBlockedTypes(): BlockedType? {
        if (this == null) return null
        val upper = this.uppercase()
        return when {
            upper == "FULL_BLOCKED" -> BlockedType.FULL_BLOCKED
            upper == "PART_BLOCKED" -> BlockedType.PART_BLOCKED
            else -> null
        }
    }
}
