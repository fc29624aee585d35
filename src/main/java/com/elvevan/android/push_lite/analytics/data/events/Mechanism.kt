/*
 * Immutable description of how an exception was captured, compared by value as a data class.
 */
package com.elvevan.android.push_lite.analytics.data.events

data class Mechanism(
    val handled: Boolean,
    val type: String = "generic",
    val description: String? = null,
    val synthetic: Boolean = false,
    val data: Map<String, String> = mutableMapOf()
) {
    companion object {
        /**
         * Copies the given HashMap into a new mutable map, leaving the caller's map unchanged.
         */
        fun dataMap(map: HashMap<String, String>): MutableMap<String, String> {
            return map.toMutableMap()
        }
    }
}
