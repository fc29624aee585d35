/*
 * Lists news content types with integer codes and maps a code back to its type.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

enum class NewsTypeId(val code: Int) : Serializable {
    INVEST_IDEA(1),
    REPORTS(2),
    NEWS(3),
    COLLECTIONS(5),
    PRODUCTS_IDEA(6),
    ANALYTICS(7),
    BANNER(8),

    RISKS(17),
    INDUSTRIES(18),
    PROMO(12),
    INVEST_SURVEY(14),
    IPO(15),
    SERVICE_BANNER(16),
    SHOWCASE_PAYMENT(20),
    ABOUT_STRATEGY(21);




    companion object {
        /**
         * Checks every value in declaration order, not code order; a null code or an unlisted one
         * such as 4 or 13 gives null.
         */
        fun fromInt(code: Int?): NewsTypeId? {
            for (type in values()) {
                if (code != null && type.code == code) {
                    return type
                }
            }
            return null
        }
    }

}
