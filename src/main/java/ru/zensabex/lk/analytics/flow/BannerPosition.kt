/*
 * Lists the screens a banner can be on; flows send the constant's name.
 */
package ru.zensabex.lk.analytics.flow

enum class BannerPosition {
    MAIN, SHOWCASE, PAYMENT
}
