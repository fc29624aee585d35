/*
 * Holds an immutable, Serializable story with its files, placements and display colours, plus two
 * flags derived once at construction from the view date and the placement list.
 */
package ru.zensabex.core.domain.model.stories

import java.io.Serializable
import org.joda.time.DateTime

data class Story(
    val id: StoryId,
    val createDate: DateTime,
    val expireDate: DateTime,
    val previewUrl: String,
    val title: String?,
    val favorite: Boolean,
    val liked: Boolean?,
    val files: List<StoryFile>,
    val viewDate: DateTime?,
    val places: List<Pair<Place, Int>>,
    val popupPlace: PopupPlace?,
    val params: Params,
) : Serializable {

    /**
     * Computed once when the object is built; copy() with a new viewDate builds a new object, so
     * this is recomputed.
     */
    val isViewed = viewDate != null
    /**
     * False for an empty places list; only SHOWCASE_GUEST sets isGuest.
     */
    val hasGuestPosition = places.any { it.first.isGuest }

    data class Params(
        val stayInFeed: Boolean,
        val actionsEnabled: Boolean,
        val progressColor: String,
        val backProgressColor: String,
        val closeIconColor: String,
    ) : Serializable

    /**
     * Entries given no argument get isGuest false.
     */
    enum class Place(val isGuest: Boolean = false) : Serializable {
        SHOWCASE_GUEST(true),
        SHOWCASE_CLIENT,
        MAIN,
        NEWS,
        GUIDE
    }

    enum class PopupPlace {
        MAIN,
        NEW_MAIN,
        NEWS,
        SHOWCASE,
        CLIENT_PIF_DETAILS,
        CLIENT_DU_DETAILS,
        SETTINGS;
    }
}
