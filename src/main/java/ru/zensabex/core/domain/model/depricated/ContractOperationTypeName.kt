/*
 * Turns an operation type string into an enum value by exact, case-sensitive matching, and falls
 * back to OTHER for null or unmatched input.
 */
package ru.zensabex.core.domain.model.depricated

import java.io.Serializable

enum class ContractOperationTypeName : Serializable {
    PART_OUTPUT,
    AGREEMENT_COUPON_OUTPUT,
    ALL_PROPERTY_OUTPUT,
    OTHER;

    companion object {

        fun of(str: String?): ContractOperationTypeName {
            // A coupon string spelled with a Latin first letter does not match that entry and
            // returns OTHER.
            return when (str) {
                "PART_OUTPUT" -> PART_OUTPUT
                // The first letter here is the Cyrillic "А"
                "\u0410GREEMENT_COUPON_OUTPUT" -> AGREEMENT_COUPON_OUTPUT
                "ALL_PROPERTY_OUTPUT" -> ALL_PROPERTY_OUTPUT
                else -> OTHER
            }
        }

    }
}
