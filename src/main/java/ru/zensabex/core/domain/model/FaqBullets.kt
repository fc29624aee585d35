/*
 * Serializable FAQ bullet with a title and its text.
 */
package ru.zensabex.core.domain.model

import java.io.Serializable

data class FaqBullets(
    val text: String,
    val title: String,
) : Serializable
