/*
 * Serializable body whose three fields are all nullable and default to null when omitted.
 */
package ru.zensabex.lk.data.network.request

import kotlinx.serialization.Serializable

@Serializable
class StoryRequest(val viewDate: String? = null, val favorite: Boolean? = null, val liked: Boolean? = null)
