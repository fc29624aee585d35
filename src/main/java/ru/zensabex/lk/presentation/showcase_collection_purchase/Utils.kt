/*
 * Replaces every %pay% token in the receiver with Google Pay.
 */
package ru.zensabex.lk.presentation.showcase_collection_purchase

fun String.replacePlaceholder(): String {
    return this.replace("%pay%", "Google Pay")
}
