/*
 * Serializable error cause with a nullable code and description, assignable only inside the class.
 */
package ru.zensabex.data.network

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
class CausedBy {
    var code: String? = null
        private set

    var description: String? = null
        private set
}
