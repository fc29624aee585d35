/*
 * Serializable holder for a single description string, encoded and decoded by
 * kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class EmailErrorOpenDto(
  public val description: String,
)
