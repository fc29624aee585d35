/*
 * Type-safe inline Long id for subscriptions, taken by repository calls.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable

@JvmInline
value class ProNoticeSubscriptionId(val id: Long) : Serializable
