/*
 * Turns a deserialized story file payload into the domain StoryFile. Optional fields get defaults,
 * and id, url and duration are checked by getNotNull with labels naming the DTO and field. convert
 * builds the deeplink action from buttonUrl once and uses it both as deeplinkAction and as input
 * to parseAction. parseAction then picks a ProposalAction from buttonUrlType. parseStoryContent
 * splits the body text into text and list items using the list markup.
 */
package ru.zensabex.lk.data.network.dto.stories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.Gradient
import ru.zensabex.core.domain.model.ProposalAction
import ru.zensabex.core.domain.model.actions.DeeplinkAction
import ru.zensabex.core.domain.model.stories.StoryAlignment
import ru.zensabex.core.domain.model.stories.StoryContentItem
import ru.zensabex.core.domain.model.stories.StoryFile
import ru.zensabex.core.domain.model.stories.StoryFileType
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.data.dto.DeeplinkActionDto
import ru.zensabex.data.dto.toColor

@Serializable
class StoryFileDto : Dto<StoryFile> {
    @SerialName("fileId")
    private val id: Long? = null
    @SerialName("fileType")
    private val type: StoryFileType? = null
    @SerialName("fileUrl")
    private val url: String? = null
    private val duration: Long? = null
    private val titleText: String? = null
    private val titleTextColor: String? = null
    private val textColor: String? = null
    private val text: String? = null
    private val buttonUrl: String? = null
    private val buttonText: String? = null
    private val secondaryButtonText: String? = null
    private val gradientFrom: String? = null
    private val gradientTo: String? = null
    private val textAlignment: StoryAlignment? = null
    private val pictureAlignment: StoryAlignment? = null
    private val buttonUrlType: String? = null
    private val backgroundUrl: String? = null

    override fun convert(): StoryFile {
        // The action is null when buttonUrl is null, so both deeplinkAction and a "deeplink"
        // buttonAction depend on this one value.
        val action = buttonUrl?.let { buttonUrl ->
            DeeplinkActionDto(buttonUrl).convert()
        }
        return StoryFile(
            id = id.getNotNull("StoriesFileDto", "id"),
            url = url.getNotNull("StoriesFileDto", "url"),
            type = type ?: StoryFileType.IMAGE,
            duration = duration.getNotNull("StoriesFileDto", "duration"),
            title = titleText.orEmpty(),
            content =
                text?.parseStoryContent().orEmpty(),
            deeplinkAction = action,
            buttonText = buttonText,
            secondaryButtonText = secondaryButtonText,
            textColor = textColor.getValidColor(),
            titleTextColor = titleTextColor.getValidColor(),
            gradientBg = Gradient(
                start = gradientFrom.getValidColor().toColor(),
                end = gradientTo.getValidColor().toColor(),
            ),
            imageBg = backgroundUrl,
            textAlignment = textAlignment ?: StoryAlignment.TOP,
            pictureAlignment = pictureAlignment ?: StoryAlignment.CENTER,
            buttonAction = parseAction(action, buttonUrl, buttonUrlType),
        )
    }

    // Each "</li>"-terminated chunk becomes an optional leading text plus a list item after "<li>"
    private fun String.parseStoryContent(): List<StoryContentItem> {
        // Example: "Intro<li>A</li>\nB</li>" splits into "Intro<li>A", "\nB" and "". Trimming
        // turns the second chunk into "B". The filter drops the empty tail, so the result is
        // Text("Intro"), List("A"), Text("B").
        return split(POINT_SEPARATOR)
            .map { it.trimStart('\n', '\r') }
            .filter {
                it.isNotEmpty()
            }
            .flatMap {
                // A chunk without an opening marker becomes plain text.
                if (it.contains(LIST_SEPARATOR)) {
                    // Only parts[0] and parts[1] are used, so in "x<li>a<li>b" the "b" is not
                    // kept.
                    val parts = it.split(Regex(LIST_SEPARATOR))
                    // The leading text is dropped when the chunk starts with the marker, as in
                    // "<li>A", which gives only List("A").
                    listOfNotNull(
                        StoryContentItem.Text(parts[0]).takeIf { item -> item.text.length > 0 },
                        StoryContentItem.List(parts[1]),
                    )
                } else {
                    listOf(StoryContentItem.Text(it))
                }
            }
    }

    /**
     * The type string is compared exactly, one case at a time in this order. A null or
     * unrecognized type gives null.
     */
    private fun parseAction(deeplink: DeeplinkAction?, link: String?, type: String?): ProposalAction? {
        return when {
            // A "deeplink" type with no buttonUrl produces no action, since the deeplink is null.
            type == DEEPLINK_ACTION_TYPE && deeplink != null -> {
                ProposalAction.Deeplink(deeplink)
            }

            type == WEBVIEW_ACTION_TYPE -> {
                // The webview, externalLink and poll types fall back to an empty link instead of
                // returning null.
                ProposalAction.WebView(link ?: "")
            }

            type == EXTERNAL_ACTION_TYPE -> {
                ProposalAction.ExternalWebView(link ?: "")
            }

            type == POLL_ACTION_TYPE -> {
                ProposalAction.Poll(link ?: "")
            }

            // The event type needs a non-blank link. Otherwise it falls through to the else branch
            // and yields null.
            type == EVENT_ACTION_TYPE && !link.isNullOrBlank() -> {
                ProposalAction.Event(link)
            }

            type == CLOSE_ACTION_TYPE -> {
                ProposalAction.Close
            }

            else -> null
        }
    }


    companion object {
        private const val POINT_SEPARATOR = "</li>"
        private const val LIST_SEPARATOR = "<li>"

        private const val DEEPLINK_ACTION_TYPE = "deeplink"
        private const val WEBVIEW_ACTION_TYPE = "webview"
        private const val EXTERNAL_ACTION_TYPE = "externalLink"
        private const val POLL_ACTION_TYPE = "poll"
        private const val EVENT_ACTION_TYPE = "event"
        private const val CLOSE_ACTION_TYPE = "close"
    }
}

private const val LIST_START = "<li>"

private const val LIST_END = "</li>"
