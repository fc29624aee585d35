/*
 * Serializable record of three strings (id, title and text) for kotlinx.serialization.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class Faq1OpenDto(
  public val id: String,
  public val title: String,
  public val text: String,
)
