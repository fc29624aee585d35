/*
 * Chooses which heading and body text the final screen shows.
 */
package ru.zensabex.pro_notice.presentation.subscription_final

enum class ProNoticeFinalType {
    ACTIVATE_SUBSCRIPTION, CHANGE_CONTRACTS, CHANGE_TARIFF
}
