/*
 * Serializable FAQ block pairing a title with its list of bullet entries.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class FaqsOpenDto(
    public val title: String,
    public val bullets: List<Faq1OpenDto>
)
