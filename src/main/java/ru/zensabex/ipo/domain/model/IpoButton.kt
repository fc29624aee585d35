package ru.zensabex.ipo.domain.model

import java.io.Serializable

/**
 * The about screen's action button; its text is also the format argument of the disclaimer.
 */
class IpoButton(
    val text: String?,
) : Serializable
