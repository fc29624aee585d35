/*
 * Keeps analytics events in a private SharedPreferences file keyed by event id, each stored as the
 * string from EventLocalMapper. Events are saved one at a time and drained all at once.
 */
package com.elvevan.android.push_lite.analytics.local

import android.content.Context
import android.content.SharedPreferences
import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent

class EventLocalStoreDefault(
  context: Context,
  private val eventLocalMapper: EventLocalMapper
) : EventLocalStore {

  private val eventSharedPreferences = context.getSharedPreferences(
    "com.elvevan.android.push_lite.analytics.local.EventLocalStoreDefault",
    Context.MODE_PRIVATE)


  @Synchronized
  override fun saveEvent(event: AnalyticsEvent) {

    val eventSerialized = eventLocalMapper.toSerializedString(event)


    val eventId = event.eventId



    // A repeated eventId overwrites the earlier entry. apply updates the in-memory preferences at
    // once and writes to disk in the background.
    eventSharedPreferences.edit()
        .putString(eventId,
            eventSerialized)
        .apply()

  }

  @Synchronized
  override fun getAndRemoveSavedEvents(): List<AnalyticsEvent> {

    val list = mutableListOf<AnalyticsEvent>()

    eventSharedPreferences.all.forEach { entry ->


      val value = entry.value
      // Non-string entries and strings the mapper returns null for are skipped, but they are still
      // deleted by the clear below.
      if (value is String) {
        val analyticsEvent = eventLocalMapper.fromSerializedString(value)
        if (analyticsEvent != null) {
          list.add(analyticsEvent)
        }
      }


    }

    eventSharedPreferences.edit().clear().apply()

    return list
  }

  override fun removeSavedEventById(eventId: String) {


    eventSharedPreferences.edit().remove(eventId).apply()

  }


}
