/*
 * Enumerates three Serializable alignment values: BOTTOM, CENTER and TOP.
 */
package ru.zensabex.core.domain.model.stories

import java.io.Serializable

enum class StoryAlignment : Serializable {
    BOTTOM,
    CENTER,
    TOP
}
