/*
 * Proposal statuses, each tied to a fixed integer code.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

enum class ProposalStatus(val code: Int) : Serializable {
    WAIT(1),
    PROCESSING(2),
    SHOW_LATER(3),
    ORDER_CALL(4),
    NOT_INTERESTING(5),
    CLOSE(6),
    WATCHING(7),
    AUTO_WATCHING(8),
    ACTION_1(9),
    ACTION_2(10),
    AUTO_CLOSE(11),
    BANNER_CLICK(12),
    DEEPLINK(14);
    companion object {
        /**
         * Scans every value for a matching code, so a null code or an unused one such as 13
         * returns null.
         */
        fun fromInt(code: Int?): ProposalStatus? = values().find { it.code == code }
    }
}
