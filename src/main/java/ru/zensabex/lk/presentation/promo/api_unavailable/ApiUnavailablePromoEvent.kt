/*
 * Close's flag chooses between RESULT_OK and RESULT_CANCELED for the host.
 */
package ru.zensabex.lk.presentation.promo.api_unavailable

sealed class ApiUnavailablePromoEvent {
    class Close(val isRestrictionExpired: Boolean): ApiUnavailablePromoEvent()
}
