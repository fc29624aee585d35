/*
 * Block states a product can have: fully or partly blocked.
 */
package ru.zensabex.core.domain.model.portfolio

enum class BlockedType {
    FULL_BLOCKED, PART_BLOCKED,
}
