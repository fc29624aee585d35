/*
 * Gives a story's Long id its own type, distinct from other Longs.
 */
package ru.zensabex.core.domain.model.stories

import java.io.Serializable
import kotlin.jvm.JvmInline

@JvmInline
value class StoryId(val id: Long) : Serializable
