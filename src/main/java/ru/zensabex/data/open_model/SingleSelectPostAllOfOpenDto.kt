/*
 * Serializable wrapper whose only field is a value object carrying an id.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class SingleSelectPostAllOfOpenDto(
    public val value: SingleSelectPostAllOfValueOpenDto,
)
