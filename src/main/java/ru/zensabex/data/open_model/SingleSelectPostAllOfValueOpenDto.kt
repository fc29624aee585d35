/*
 * Serializable value object holding only a single Long id.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class SingleSelectPostAllOfValueOpenDto(
    public val id: Long,
)
