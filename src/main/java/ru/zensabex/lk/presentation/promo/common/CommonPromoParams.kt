/*
 * Holds all the settings CommonPromoFragment reads to build its screen and name the promo passed
 * to close; it is Serializable so it can be stored in fragment arguments.
 */
package ru.zensabex.lk.presentation.promo.common

import java.io.Serializable

import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.ui.common.Text

data class CommonPromoParams(
    val title: Text,
    val texts: List<Text>,
    val image: Int,
    val successText: Text? = null,
    val cancelText: Text? = null,
    val isCloseVisible: Boolean = false,
    val imageHorizontalPadding: Int = 0,
    val promo: Promo
) : Serializable
