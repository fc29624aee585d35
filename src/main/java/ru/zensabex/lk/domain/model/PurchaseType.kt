/*
 * Distinguishes a guest purchase, a client purchase and a client replenishment.
 */
package ru.zensabex.lk.domain.model

enum class PurchaseType {
    GuestPurchase,
    ClientPurchase,
    ClientReplenish
}
