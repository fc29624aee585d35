/*
 * Holds one story file's media, timing, text content, colours, background, alignments and optional
 * button actions as one immutable, Serializable value.
 */
package ru.zensabex.core.domain.model.stories

import java.io.Serializable
import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.actions.DeeplinkAction

/**
 * Java serialization fails with NotSerializableException unless every non-null property value,
 * such as the Gradient or either action, is itself Serializable.
 */
data class StoryFile(
    val id: Long,
    val url: String,
    val type: StoryFileType,
    val duration: Long,
    val title: String,
    val content: List<StoryContentItem>,
    val deeplinkAction: DeeplinkAction?,
    val buttonText: String?,
    val secondaryButtonText: String?,
    val textColor: String,
    val titleTextColor: String,
    val gradientBg: Gradient,
    val imageBg: String?,
    val textAlignment: StoryAlignment,
    val pictureAlignment: StoryAlignment,
    val buttonAction: ProposalAction?,
) : Serializable
