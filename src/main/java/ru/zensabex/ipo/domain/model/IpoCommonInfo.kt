/*
 * Serializable block of title, image and text, used for IPO about sections.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

class IpoCommonInfo(
    val title: String,
    val image: String,
    val text: String,
) : Serializable
