/*
 * Maps domain analytics events to the EventDto that AnalyticsEventDataSourceDefault sends. Fields
 * shared by all events are copied first. Exception and message events then add their own part
 * through copy. Any other event type is sent with only the shared fields.
 */
package com.elvevan.android.push_lite.analytics

import com.elvevan.android.push_lite.analytics.data.events.AnalyticsEvent
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.analytics.data.events.MessageEvent
import com.elvevan.android.push_lite.analytics.dto.event.EventDto
import com.elvevan.android.push_lite.analytics.dto.event.ExceptionDto
import com.elvevan.android.push_lite.analytics.dto.event.MechanismDto
import com.elvevan.android.push_lite.analytics.dto.event.SdkDto
import com.elvevan.android.push_lite.analytics.dto.event.UserDto
import com.elvevan.android.push_lite.analytics.dto.event.ValueDto

internal object EventMapper {
    /**
     * This is a member extension, so callers must bring EventMapper into scope, e.g.
     * with(EventMapper) { event.mapToEventDto() }.
     */
    fun AnalyticsEvent.mapToEventDto(): EventDto =
        let { source: AnalyticsEvent ->
            var target = EventDto(
                environment = source.environment.string,
                extra = source.extra,
                level = source.level?.string,
                logger = source.logger,
                sdk = SdkDto(name = source.sdk, version = source.sdkVersion),
                tags = source.tags,
                user = source.user?.let { UserDto(id = it.id) },
            )

            // An exception event becomes a one-element values list holding its type, its value and
            // its optional mechanism.
            if (source is ExceptionEvent) {
                target = target.copy(
                    exception = ExceptionDto(
                        values = mutableListOf(
                            ValueDto(
                                mechanism = source.mechanism?.toMechanismDto(),
                                type = source.type,
                                value = source.value,
                            )
                        )
                    )
                )
            } else if (source is MessageEvent) {
                // toList gives the DTO its own list instead of sharing the event's params
                // collection.
                target = target.copy(
                    message = source.message,
                    params = source.params.toList(),
                )
            }

            target
        }

    /**
     * Copies the mechanism field for field, with no values changed.
     */
    private fun Mechanism.toMechanismDto() = MechanismDto(
        data = this.data,
        handled = this.handled,
        synthetic = this.synthetic,
        type = this.type,
    )
}
