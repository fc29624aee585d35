/*
 * Wraps a list of ad information blocks in a Serializable holder.
 */
package ru.zensabex.core.domain.model.portfolio

import java.io.Serializable

data class AdInfo(
    val adBlocks: List<Information>,
) : Serializable
