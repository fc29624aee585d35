/*
 * Serializable pair of a Long id and a parentId that may be null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
public class FaqAnswerDtoOpenDto(
  public val id: Long,
  public val parentId: Long?,
)
