/*
 * Type-safe Long id for a notice service, kept inline on the JVM.
 */
package ru.zensabex.data.pro_notice.domain.model

import java.io.Serializable

@JvmInline
value class ProNoticeServiceId(val id: Long) : Serializable
