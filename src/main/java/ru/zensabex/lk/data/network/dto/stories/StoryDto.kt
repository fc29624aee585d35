/*
 * Maps a serialized story payload into the domain Story model. StoryDto.convert first converts the
 * files and calls convertError if none remain, then parses the dates, passes the id, preview URL
 * and params through getNotNull, and hands nested parts to ParamsDto, PlaceDto and toPopupPlace.
 * ParamsDto fills absent flags and colors with fixed fallbacks, and PlaceDto turns a position
 * string into a place and priority pair.
 */
package ru.zensabex.lk.data.network.dto.stories

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.joda.time.DateTime
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.data.Dto
import ru.zensabex.data.convertError
import ru.zensabex.data.getNotNull
import ru.zensabex.data.getValidColor
import ru.zensabex.data.safeConvertList

/**
 * Every field is nullable or defaulted, so keys missing from the payload still deserialize;
 * convert decides which of them are required.
 */
@Serializable
class StoryDto(
    @SerialName("storyId")
    private var id: Long? = null,
    private var createDate: String? = null,
    private var expireDate: String? = null,
    private var previewUrl: String? = null,
    private var title: String? = null,
    private var files: List<StoryFileDto>? = null,
    private val favorite: Boolean? = false,
    private var viewDate: String? = null,
    private var liked: Boolean? = null,
    private var popup: Boolean? = null,
    private var popupScreen: String? = null,
    private var storyParams: ParamsDto? = null,
    private val storyPositions: List<PlaceDto> = emptyList()
) : Dto<Story> {

    override fun convert(): Story {
        // Files are converted before anything else, so a story with no usable files stops at
        // convertError before its dates are parsed.
        val files = safeConvertList(files)
        if (files.isEmpty()) {
            convertError("Empty story id: $id")
        }

        // Each date is parsed before getNotNull is called, so getNotNull receives the parse result
        // rather than the raw string.
        return Story(
            id = StoryId(getNotNull(id, "StoriesDto", "id")),
            createDate = getNotNull(DateTime.parse(createDate), "StoriesDto", "createDate"),
            expireDate = getNotNull(DateTime.parse(expireDate), "StoriesDto", "expireDate"),
            previewUrl = getNotNull(previewUrl, "StoriesDto", "previewUrl"),
            title = title,
            favorite = favorite ?: false,
            viewDate = viewDate?.let { DateTime.parse(it) },
            liked = liked,
            files = files,
            places = safeConvertList(storyPositions),
            popupPlace = if (popup == true) popupScreen?.toPopupPlace() else null,
            params = getNotNull(storyParams, "StoriesDto", "storyParams").convert()
        )
    }

    @Serializable
    class ParamsDto(
        private var stayInFeed: Boolean? = null,
        private var actionsEnabled: Boolean? = null,
        private var progressColor: String? = null,
        private var backProgressColor: String? = null,
        private var closeIconColor: String? = null
    ) : Dto<Story.Params> {

        /**
         * Absent flags become true, and each color passes its own fallback to getValidColor, for
         * example "FFFFFF" for progressColor.
         */
        override fun convert(): Story.Params = Story.Params(
            stayInFeed = stayInFeed ?: true,
            actionsEnabled = actionsEnabled ?: true,
            progressColor = progressColor.getValidColor("FFFFFF"),
            backProgressColor = backProgressColor.getValidColor("80ffffff"),
            closeIconColor = closeIconColor.getValidColor("FFFFFF")
        )
    }

    @Serializable
    class PlaceDto(
        var position: String? = null,
        var priority: Int? = null
    ) : Dto<Pair<Story.Place, Int>> {

        override fun convert(): Pair<Story.Place, Int> {
            // A missing priority becomes 9999, so {"position":"news"} converts to (NEWS, 9999); an
            // unrecognized position reaches getNotNull as null.
            return getNotNull(position?.getPlace(), "Place", "position") to (priority ?: 9999)
        }

        private fun String.getPlace(): Story.Place? = when(this) {
            "showcase_guest" -> Story.Place.SHOWCASE_GUEST
            "main" -> Story.Place.MAIN
            "news" -> Story.Place.NEWS
            "guide" -> Story.Place.GUIDE
            "showcase_client" -> Story.Place.SHOWCASE_CLIENT
            else-> null
        }
    }
}

/**
 * The key "showcase_client" maps to SHOWCASE here. Any unrecognized key returns null, which leaves
 * the story with no popup place.
 */
internal fun String.toPopupPlace(): Story.PopupPlace? {
    return when (this) {
        "client_du_details" -> Story.PopupPlace.CLIENT_DU_DETAILS
        "main" -> Story.PopupPlace.MAIN
        "news" -> Story.PopupPlace.NEWS
        "showcase_client" -> Story.PopupPlace.SHOWCASE
        "new_main" -> Story.PopupPlace.NEW_MAIN
        "client_pif_details" -> Story.PopupPlace.CLIENT_PIF_DETAILS
        "settings" -> Story.PopupPlace.SETTINGS
        else -> null
    }
}
