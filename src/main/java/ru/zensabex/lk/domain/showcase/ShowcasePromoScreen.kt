/*
 * Serializable promo screen data with an image, texts and a button's link action, shown after
 * delaySeconds.
 */
package ru.zensabex.lk.domain.showcase

import java.io.Serializable

import ru.zensabex.core.domain.model.LinkAction

data class ShowcasePromoScreen(
    val id: Int,
    val delaySeconds: Int,
    val image: String,
    val title: String,
    val text: String,
    val actionText: String,
    val action: LinkAction,
) : Serializable
