/*
 * Names the media kinds a story file can carry.
 */
package ru.zensabex.core.domain.model.stories

import java.io.Serializable

enum class StoryFileType : Serializable {
    IMAGE, VIDEO, YOUTUBE,
}
