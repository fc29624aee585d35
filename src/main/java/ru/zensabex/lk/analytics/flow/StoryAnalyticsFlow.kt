/*
 * Tracks one story frame at a time and reports how it was opened, how long it stayed on screen and
 * how it was closed. onOpenFrom and onIdsUpdated fill in the shared state: place, start type, ids
 * and start time. switchFavorite records a like change. onCloseBy sends the af_stories_main and
 * af_tutorial_play events from that state. It then derives the next frame's startType from the way
 * the current one closed. List clicks and action events are sent directly and do not touch this
 * state.
 */
package ru.zensabex.lk.analytics.flow

import ru.zensabex.core.Clock
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.core.domain.model.stories.StoryId
import ru.zensabex.data.analytics.transport.AnalyticsTransport

class StoryAnalyticsFlow(
    private val transport: AnalyticsTransport,
    private val clock: Clock,
    private val accountProvider: AccountProvider,
) {

    /**
     * Until onIdsUpdated is first called, the events report story id 0 and frame id 0.
     */
    private var storyId: StoryId = StoryId(0L)
    private var place: Story.Place? = null
    private var eventInFrame = 0
    private var startFrameId: Long = 0
    private var startTime: Long = 0
    private var startType = StartType.FROM_LIST
    private var finishType = FinishType.CLOSE_FROM_TIME

    /**
     * Computed on every read, so it is the time elapsed since the last onIdsUpdated call, measured
     * in clock.nowSeconds() units.
     */
    private val endTime
        get() = clock.nowSeconds() - startTime

    /**
     * Restarts the timer and clears eventInFrame for a new frame. startType and finishType keep
     * their values.
     */
    fun onIdsUpdated(id: StoryId, frameId: Long) {
        this.storyId = id
        startFrameId = frameId
        startTime = clock.nowSeconds()
        eventInFrame = 0
    }

    fun onOpenFrom(place: Story.Place?, isFavorite: Boolean) {
        this.place = place
        startType = if (isFavorite) {
            StartType.FROM_FAVORITES
        } else {
            StartType.FROM_LIST
        }
    }

    /**
     * Order matters: the views event must be sent before setupOpenFromClose, so it carries the
     * start type of the frame being closed. Example: onOpenFrom(p, false), then onIdsUpdated at
     * time 100, then switchFavorite(true), then a close by CLOSE_FROM_NEXT_TAP at time 107. This
     * sends af_start 0, af_story_time 7 and af_like 1, and afterwards startType becomes
     * FROM_PREVIOUS_TAP (5).
     */
    fun onCloseBy(closeBy: FinishType) {
        finishType = closeBy
        sendStoryViewed()
        onStoryNextShowed()
        setupOpenFromClose(closeBy)
    }

    fun switchFavorite(isFavorite: Boolean) {
        // Sent as af_like: 0 until this is called, 1 for adding a favorite, 2 for removing one.
        // onIdsUpdated resets it to 0.
        eventInFrame = if (isFavorite) {
            1
        } else {
            2
        }
    }

    /**
     * Mirrors the close direction into the next frame's start type; for example, closing with a
     * previous swipe sets FROM_NEXT_SWIPE. Any other FinishType leaves startType as it was.
     */
    private fun setupOpenFromClose(finishType: FinishType) {
        when (finishType) {
            FinishType.CLOSE_FROM_TIME -> {
                startType = StartType.FROM_TIME
            }

            FinishType.CLOSE_FROM_NEXT_TAP -> {
                startType = StartType.FROM_PREVIOUS_TAP
            }

            FinishType.CLOSE_FROM_PREVIOUS_TAP -> {
                startType = StartType.FROM_NEXT_TAP
            }

            FinishType.CLOSE_FROM_NEXT_SWIPE -> {
                startType = StartType.FROM_PREVIOUS_SWIPE
            }

            FinishType.CLOSE_FROM_PREVIOUS_SWIPE -> {
                startType = StartType.FROM_NEXT_SWIPE
            }

            else -> {
                //NOP
            }
        }
    }

    private fun sendStoryViewed() {
        // When place is null, af_source is left out rather than sent empty.
        val map = HashMap<String, String>().apply {
            put("af_story_id", storyId.id.toString())
            put("af_story_file_id", startFrameId.toString())
            put("af_start", startType.value.toString())
            put("af_finish", finishType.value.toString())
            put("af_story_time", endTime.toString())
            put("af_like", eventInFrame.toString())
            place?.prettyName()?.let { put("af_source", it) }
        }
        transport.send("af_stories_main", map)
    }

    /**
     * Returns a Russian label naming the app section where the story was shown; this label is sent
     * as af_source.
     */
    private fun Story.Place.prettyName(): String = when (this) {
        Story.Place.MAIN -> "истории в разделе \"Главная\""
        Story.Place.NEWS -> "истории в разделе \"Новости\""
        Story.Place.SHOWCASE_GUEST -> "истории в разделе \"Витрина\" (неавторизованная зона)"
        Story.Place.SHOWCASE_CLIENT -> "истории в разделе \"Витрина\" (авторизованная зона)"
        Story.Place.GUIDE -> "истории в разделе \"Гайд\" (авторизованная зона)"
    }

    fun onStoryListItemClick(story: Story, position: Int) {
        // Guests get the event name without "cabinet". A story with a null title is sent with an
        // empty af_preview.
        val event = when (accountProvider.isGuest) {
            true -> "af_list_stories_click"
            false -> "af_cabinet_list_stories_click"
        }
        transport.send(
            event,
            "af_story_id" to story.id.id.toString(),
            "af_preview" to (story.title ?: ""),
            "af_position" to position.toString(),
        )
    }

    /**
     * Runs only from onCloseBy, so its af_story_time matches the views event sent just before it,
     * unless the clock advances between the two reads.
     */
    private fun onStoryNextShowed() {
        transport.send(
            "af_tutorial_play",
            "af_story_id" to storyId.id.toString(),
            "af_story_file_id" to startFrameId.toString(),
            "af_story_time" to endTime.toString()
        )
    }

    /**
     * When storyId is null, storyId?.id is null and toString() sends the literal string "null" as
     * storyId.
     */
    fun onActionEvent(event: String, fileId: Long, storyId: StoryId?) {
        transport.send(
            event,
            "storyId" to storyId?.id.toString(),
            "fileId" to fileId.toString(),
        )
    }
}
