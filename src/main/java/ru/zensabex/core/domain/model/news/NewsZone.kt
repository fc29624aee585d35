/*
 * Enumerates three zones, each tagged with an integer code starting at 0.
 */
package ru.zensabex.core.domain.model.news

import java.io.Serializable

enum class NewsZone(val code: Int) : Serializable {
    UNAUTH(0),
    AUTH(1),
    AUTH_SHOWCASE(2);

}
