/*
 * Lists the screen positions where news can be placed, each tagged with an integer code, and maps
 * a code back to its position.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

enum class NewsPosition(val code: Int) : Serializable {
    MAIN(1),
    NEWS(2),
    SHOWCASE_UN_AUTH(3),
    SHOWCASE_AUTH(4),
    PURCHASE(5),
    REPLENISH(6),

    PIF_SALE(7),
    PIF_EXCHANGE(8),
    PIF_EXCHANGE_SUCCESS(9),

    DU_COMMISSION_10(10),
    DU_COMMISSION_11(11),
    DU_COMMISSION_12(12),
    DU_COMMISSION_13(13),

    PIF_PRODUCT_DETAILS(14),
    DU_PRODUCT_DETAILS(15),

    PROFILE(16),

    DU_PRODUCT_DETAILS_PART_BLOCKED(17),
    POSITION_PART_BLOCKED(18),
    DU_PRODUCT_DETAILS_FULL_BLOCKED(19),
    POSITION_BLOCKED(20);


    companion object {
        /**
         * Scans the values in declaration order; a null code or one with no match, such as 21,
         * yields null.
         */
        fun fromInt(code: Int?): NewsPosition? {
            for (position in values()) {
                if (code != null && position.code == code) {
                    return position
                }
            }
            return null
        }
    }
}
