/*
 * Fixed set of three detail-source values: banner, push, showcase.
 */
package ru.zensabex.core.domain.model.offer

enum class ClientOfferDetailSource {
    MAIN_SCREEN_BANNER, PUSH, SHOWCASE
}
