/*
 * Stores the time each story was viewed in preferences, keyed by story id. It merges that time
 * back into story lists so the later of the stored and incoming view times wins. Guests and
 * signed-in users use separate preference scopes.
 */
package ru.zensabex.lk.data.storage

import org.joda.time.DateTime
import ru.zensabex.core.domain.model.stories.Story
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.lk.AppMain

class StoryViewStorage(
	private val appPref: PreferencesHelper = PreferencesHelper.scopeApp(AppMain.context),
	private val userPref: PreferencesHelper = PreferencesHelper.scopeUser(AppMain.context),
) {

	fun markWatched(story: Story, date: DateTime, isGuest: Boolean) {
		getPref(isGuest).setLong(getKey(story), date.toInstant().millis)
	}

	fun updateWatchState(stories: List<Story>, isGuest: Boolean): List<Story> {
		return stories.map { it.copy(viewDate = getViewDate(it, isGuest, it.viewDate)) }
	}

	private fun getViewDate(story: Story, isGuest: Boolean, time: DateTime? = null): DateTime? {
		val storedDate = getPref(isGuest).getLong(getKey(story), -1L)

		// A missing entry reads as -1, so any non-positive value means nothing was stored.
		if (storedDate <= 0L) {
			return time
		} else if (time != null && time.toInstant().millis > storedDate) {
			return time
		}

		return DateTime(storedDate)
	}

	private fun getKey(story: Story) = "story_${story.id.id}"

	private fun getPref(isGuest: Boolean) = if (isGuest) appPref else userPref
}
