/*
 * Serializable deeplink attribution: an organic flag plus optional media source and campaign.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

/**
 * As a plain class rather than a data class, two instances are equal only when they are the same
 * object.
 */
class DeeplinkMeta(
    val isOrganic: Boolean,
    val mediaSource: String?,
    val campaign: String?
) : Serializable
