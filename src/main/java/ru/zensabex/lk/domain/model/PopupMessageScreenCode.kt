/*
 * Ties screens to the string codes held in each constant's code property, and the companion picks
 * a constant from a runtime value.
 */
package ru.zensabex.lk.domain.model

import ru.zensabex.core.domain.model.product.SpecProductId

enum class PopupMessageScreenCode(val code: String) {
    SHOWCASE_GUEST("showcase_guest"),
    SHOWCASE_CLIENT("showcase_client"),
    /**
     * The code here is new_main, not main, so the constant's name cannot stand in for its code.
     */
    MAIN("new_main"),
    SETTINGS("settings"),
    CLIENT_PIF_DETAILS("client_pif_details"),
    CLIENT_DU_DETAILS("client_du_details"),
    NEWS("news"),
    ANALYTICS("analytics"),
    HISTORY_OPERATIONS("history_operations"),
    FUTURE_PAYMENTS("future_payments");

    companion object {

        /**
         * True gives SHOWCASE_CLIENT and false gives SHOWCASE_GUEST.
         */
        fun showcase(isClient: Boolean): PopupMessageScreenCode {
            return if (isClient)
                SHOWCASE_CLIENT
            else
                SHOWCASE_GUEST
        }

        /**
         * A product whose isFund is true maps to CLIENT_PIF_DETAILS, and any other product maps to
         * CLIENT_DU_DETAILS.
         */
        fun clientProductDetails(specProductId: SpecProductId): PopupMessageScreenCode {
            return if (specProductId.isFund)
                CLIENT_PIF_DETAILS
            else
                CLIENT_DU_DETAILS
        }
    }
}
